/*
 * Asks the view model's auth service for a password reset for the given email, then publishes
 * progress followed by success or failure into the model's mutable state.
 */
package app.login

import app.di.UiState
import com.caltelin.driver.ui.login.LoginViewModel
import app.di.Progress
import app.di.Success

class LoginAttemptRunner(private val model: LoginViewModel, private val email: String) {

  suspend fun run() {
    val emitter = model.mutableState

    try {
      // This is set before the suspending request, so observers see loading while the request
      // runs.
      emitter.value = Progress(true)
      // A list result also reports whether it is empty.
      val event = when (val login: Any = model.userManager.authService.requestPasswordReset(email)) {
        is List<*> -> Success(login, login.isEmpty())
        else -> Success(login, false)
      }
      emitter.value = event
    }
    catch (e: Exception) {
      val ear = model.apiErrorHandler.getErrorMessage(e)
      emitter.value = UiState.failure(ear, e, true)
    }

  }
}
