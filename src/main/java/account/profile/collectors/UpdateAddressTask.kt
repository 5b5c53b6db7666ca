package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import util.toFailure
import util.toSuccess

class UpdateAddressTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val address = viewModel.getDriver()?.address
            // Unchanged or equal values send nothing and leave successState untouched; a null
            // stored driver counts as changed.
            if (value != address) {
                viewModel.successState.value = Progress(true)
                val driver = Driver.UpdateProfile(address = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                // Waits 1500 ms before re-fetching the driver, so the refresh comes after the
                // update call.
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.successState.value = result.toSuccess()
            }

        } catch (e: Exception) {
            // Failures are marked retryable on the same state the progress used.
            viewModel.successState.value = viewModel.apiErrorHandler.handle(e).toFailure(e, retry = true)
        }
    }
}
