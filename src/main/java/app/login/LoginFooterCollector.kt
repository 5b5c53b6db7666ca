/*
 * Shows or hides the login footer and biometric button as each loading flag arrives. While
 * loading, both are hidden. Otherwise the footer is shown, and the biometric button follows the
 * activity's biometric setting.
 */
package app.login

import android.view.View
import com.caltelin.driver.ui.login.LoginActivity
import com.caltelin.driver.ui.login.LoginFragment
import kotlinx.coroutines.flow.FlowCollector

class LoginFooterCollector(private val fragment: LoginFragment) : FlowCollector<Boolean> {

  override suspend fun emit(loading: Boolean) {
    val binding = fragment.binding()
    if (loading) {
      // Each visibility is written only when it differs from the current value.
      if (binding.grpLoginFooter.visibility != View.GONE) binding.grpLoginFooter.visibility = View.GONE
      if (binding.btnBiometricLogin.visibility != View.GONE) binding.btnBiometricLogin.visibility = View.GONE
    }
    else {
      if (binding.grpLoginFooter.visibility != View.VISIBLE) binding.grpLoginFooter.visibility = View.VISIBLE
      // The listener must be null or a LoginActivity. A null listener, or biometrics turned off,
      // hides the button.
      if ((fragment.listener as LoginActivity?)?.isBiometricEnabled() == true) {
        if (binding.btnBiometricLogin.visibility != View.VISIBLE) binding.btnBiometricLogin.visibility = View.VISIBLE
      }
      else {
        if (binding.btnBiometricLogin.visibility != View.GONE) binding.btnBiometricLogin.visibility = View.GONE
      }
    }
  }
}
