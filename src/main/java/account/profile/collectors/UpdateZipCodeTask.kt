/*
 * Pushes a bankName-only profile update when the value differs from the loaded driver, waits 1.5
 * seconds, requests a driver refetch and reports each stage on loadingState.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import app.di.failureOf
import app.di.successOf

class UpdateZipCodeTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val bankName = viewModel.driver?.bankName
            // Skips the request when the bank name already matches; a missing driver always
            // triggers an update.
            if (value != bankName) {
                viewModel.loadingState.value = Progress(true)
                val driver = Driver.UpdateProfile(bankName = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.loadingState.value = successOf(result)
            }

        } catch (e: Exception) {
            // Any exception from the API call, the pause or the refetch replaces the progress
            // state with a failure carrying the handler's message and the exception itself.
            viewModel.loadingState.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
