/*
 * Reflects each reset password state in the fragment's view. The reset button is disabled during
 * progress. Success opens a dialog whose OK button dismisses it and navigates back, and failure
 * shows its message in a short snackbar.
 */
package app.login

import com.caltelin.driver.R
import com.caltelin.driver.ui.login.ResetPasswordFragment
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import kotlinx.coroutines.flow.FlowCollector
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar

class ResetPasswordStateCollector(private val fragment: ResetPasswordFragment) : FlowCollector<UiState> {

  override suspend fun emit(value: UiState) {
    var binding = fragment.binding
    // Every state other than progress re-enables the button, so the user can retry after a
    // failure.
    binding.btnResetPassword.isEnabled = value !is Progress

    if (value is Success<*>) {
      fragment.runAction {
        it.setTitleRes(R.string.smsSent)
        it.setMessageRes(R.string.smsSentInfo)
        it.setPositiveButton(R.string.ok) { dialog ->
          dialog.dismiss()
          fragment.findNavController().navigateUp()
        }
      }
    }
    else if (value is Failure) {
      val message = value.message

      Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }
  }
}
