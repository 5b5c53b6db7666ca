/*
 * Loads the driver through the user manager and publishes the result, or a readable error, to
 * refreshTrigger. forceRefresh decides where the progress signal goes.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.ProfileViewModel
import app.di.UiState
import app.di.failureOf
import app.di.successOf

class LoadProfileTask(private val forceRefresh: Boolean, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {

            if (forceRefresh) {
                viewModel.refreshTrigger.value = UiState.progress()
            } else {
                // Without a forced refresh, progress goes out as an event on saveEvents, yet the
                // loaded result below still replaces refreshTrigger.
                viewModel.saveEvents.emit(UiState.progress())
            }

            val result = viewModel.userManager.loadDriver()
            viewModel.refreshTrigger.value = successOf(result)
        } catch (e: Exception) {
            viewModel.refreshTrigger.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
