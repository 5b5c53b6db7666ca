/*
 * Updates only the driver's sortCode through the API when the value has changed, pausing 1.5
 * seconds before requesting a driver refetch. Progress, result or error are reported on
 * errorState.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import app.di.failureOf
import app.di.successOf

class UpdateCityTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val sortCode = viewModel.driver?.sortCode
            // Skips the request when the sort code already matches; a missing driver always triggers an
            // update.
            if (value != sortCode) {
                viewModel.errorState.value = Progress(true)
                val driver = Driver.UpdateProfile(sortCode = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                // The refetch and the success state come only after this 1500 ms pause, so
                // errorState holds the progress value throughout the pause after the API returns.
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.errorState.value = successOf(result)
            }

        } catch (e: Exception) {
            viewModel.errorState.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
