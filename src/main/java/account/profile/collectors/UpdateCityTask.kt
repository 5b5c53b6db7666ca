package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import util.toFailure
import util.toSuccess

class UpdateCityTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val city = viewModel.getDriver()?.city
            // Skips the request when the city already matches; a missing driver always triggers an
            // update.
            if (value != city) {
                viewModel.errorState.value = Progress(true)
                val driver = Driver.UpdateProfile(city = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                // Re-fetch follows a fixed 1500 ms pause; errorState carries progress, success and
                // failure alike.
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.errorState.value = result.toSuccess()
            }

        } catch (e: Exception) {
            // Failures are marked retryable on errorState, the same state that carried progress.
            viewModel.errorState.value = viewModel.apiErrorHandler.handle(e).toFailure(e, retry = true)
        }
    }
}
