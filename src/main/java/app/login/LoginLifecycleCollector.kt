package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.login.LoginFragment
import kotlinx.coroutines.launch

/*
* This collector will observe on Started Lifecycle state.
* And will start many collectors like LoginMessageCollector, LoginStateCollector and so on.
* */
class LoginLifecycleCollector(private val fragment: LoginFragment) {

  suspend fun collect() {
    // The block is cancelled when the view drops below STARTED and runs again on the next start,
    // so no collection runs while the view is stopped.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // The three collectors run in separate coroutines so they run side by side and none blocks
      // the others.
      launch { LoginMessageCollector(fragment).collect() }
      launch { LoginStateCollector(fragment).collect() }
      launch { LoginMainLayoutCollector(fragment).collect() }
    }
  }
}
