/*
 * Routes the login view model's user state flow into the state event collector.
 */
package app.login

import com.caltelin.driver.ui.login.LoginFragment

class LoginStateCollector(private val fragment: LoginFragment) {
  suspend fun collect() {
    fragment.loginViewModel()
      .userStateFlow
      .collect(LoginStateEventCollector(fragment))
  }
}
