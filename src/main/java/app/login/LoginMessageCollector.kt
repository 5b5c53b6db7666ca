/*
 * Routes the login view model's user event flow into the message event collector.
 */
package app.login

import com.caltelin.driver.ui.login.LoginFragment

class LoginMessageCollector(private val fragment: LoginFragment) {

  suspend fun collect() {
    fragment.loginViewModel()
      .userEventFlow
      .collect(LoginMessageEventCollector(fragment))
  }
}
