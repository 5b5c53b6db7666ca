/*
 * Runs one password change for the session user and reports progress, success or a readable
 * failure through the view model's messageState.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.ChangePasswordRequest
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import app.di.Progress
import app.di.failureOf
import app.di.successOf

/** Change password. */
class ChangePasswordTask(private val request: ChangePasswordRequest, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            // Overwrites any userId already on the request with the session's current user. If
            // this lookup throws, the failure is reported before any progress state is published.
            request.userId = viewModel.userManager.session.currentUserId()
            viewModel.messageState.value = Progress(true)
           viewModel.userManager.changePassword(request)
            viewModel.messageState.value = successOf(true)
        } catch (e: Exception) {
            viewModel.messageState.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
