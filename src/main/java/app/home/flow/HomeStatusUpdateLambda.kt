/*
 * Changes the driver's status and reports loading, success or failure on the view model's status
 * update flow.
 */
package app.home.flow

import app.di.UiState
import app.logging.AppLogger
import com.caltelin.driver.ui.home.HomeViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HomeStatusUpdateLambda(private val model: HomeViewModel, private val request: app.model.LoadStateKind) {
    suspend operator fun invoke() {
        val flow = model.statusUpdateFlow
        try {
            flow.emit(UiState.loading())
            // Any exception here, or in refreshData below, skips the success emission and is
            // turned into a failure message.
            val status = model.changeDriverStatus(request)

            if (status is app.model.Online) {
                AppLogger.instance.debug("Driver status changed to online, update firebase token...")
                // Launched separately in the view model scope, so the token upload neither delays
                // the refresh nor has its errors caught by this try block.
                model.viewModelScope.launch {
                    firebaseTokenUploader(model)
                }
            }

            model.refreshData()
            flow.emit(UiState.success(status))
        } catch (e: Exception) {
            val displayError = model.errorHandler.getErrorMessage(e)
            flow.emit(UiState.failure(displayError, e, true))
        }
    }
}
