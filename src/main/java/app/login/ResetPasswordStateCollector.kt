package app.login

import com.caltelin.driver.R
import com.caltelin.driver.ui.login.ResetPasswordFragment
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordStateCollector(private val fragment: ResetPasswordFragment) : FlowCollector<UiState> {

  override suspend fun emit(value: UiState) {
    var binding = fragment.binding()
    // The reset button is disabled only while in Progress, which blocks duplicate requests.
    binding.btnResetPassword.isEnabled = value !is Progress

    // On success an alert is shown, and the next step runs only after the user confirms it.
    if (value is Success) {
      fragment.showMaterialAlert {
        setTitle(R.string.smsSent)
        setMessage(R.string.smsSentInfo)
        setPositiveButton(R.string.ok) { dialog ->
          dialog.dismiss()
          V4.b_2.k(fragment).q()
        }
      }
    }
    else if (value is Failure) {
      val message = value.message

      // A failure shows its message against the root view, and the fragment stays on screen.
      I4.l_2.h(binding.root, message, -1).j()
    }
  }
}
