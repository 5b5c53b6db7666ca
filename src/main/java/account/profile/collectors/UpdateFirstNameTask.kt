/*
 * Sends a profile update holding only the email field when it differs from the loaded driver, then
 * refreshes the driver after a pause and reports through saveResultState.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import app.di.failureOf
import app.di.successOf

class UpdateFirstNameTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val email = viewModel.driver?.email
            // Skips the request when the account e-mail already matches; a missing driver always
            // triggers an update.
            if (value != email) {
                viewModel.saveResultState.value = Progress(true)
                val driver = Driver.UpdateProfile(email = value)
                // The response object itself becomes the success payload, published only after the
                // pause and the fetchDriver call. Any exception from these steps is turned into a
                // failure instead.
                val result = viewModel.userManager.api.updateProfile(driver)
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.saveResultState.value = successOf(result)
            }

        } catch (e: Exception) {
            viewModel.saveResultState.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
