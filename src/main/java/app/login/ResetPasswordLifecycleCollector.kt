/*
 * Runs the reset password model collector each time the fragment's view reaches STARTED.
 * repeatOnLifecycle cancels the collector when the view drops below STARTED and restarts it
 * afterwards.
 */
package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.login.ResetPasswordFragment

/*
* This collector will observe on Started Lifecycle state.
* */
class ResetPasswordLifecycleCollector(private val fragment: ResetPasswordFragment) {

  suspend fun collect() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      ResetPasswordModelCollector(fragment).collect()
    }
  }
}
