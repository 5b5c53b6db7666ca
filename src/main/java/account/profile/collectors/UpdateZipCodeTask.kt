package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import util.toFailure
import util.toSuccess

class UpdateZipCodeTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val zipCode = viewModel.getDriver()?.zipCode
            // Skips the request when the zip code already matches; a missing driver always
            // triggers an update.
            if (value != zipCode) {
                viewModel.loadingState.value = Progress(true)
                val driver = Driver.UpdateProfile(zipCode = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                // Waits 1500 ms before re-fetching the driver, so the refresh comes after the
                // update call.
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.loadingState.value = result.toSuccess()
            }

        } catch (e: Exception) {
            // Failures are marked retryable on loadingState, the same state that carried progress.
            viewModel.loadingState.value = viewModel.apiErrorHandler.handle(e).toFailure(e, retry = true)
        }
    }
}
