/*
 * Updates only the mobile field when it has changed, then asks for a driver refetch after a 1.5
 * second pause. Unlike the state-based tasks, progress, success and failure are emitted as events
 * on saveEvents.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.UiState
import app.di.successOf
import app.di.failureOf

class UpdateLastNameTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val mobile = viewModel.driver?.mobile
            // Skips the request when the mobile number already matches; a missing driver always
            // triggers an update.
            if (value != mobile) {
                // Progress is emitted only after the equality check passes, so an unchanged mobile
                // emits nothing at all.
                viewModel.saveEvents.emit(UiState.progress())
                val driver = Driver.UpdateProfile(mobile = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.saveEvents.emit(successOf(result))
            }

        } catch (e: Exception) {
            viewModel.saveEvents.emit(failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e))
        }
    }
}
