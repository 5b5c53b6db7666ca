/*
 * Feeds the Boolean flow built from the main login layout into the footer collector, suspending
 * while that flow is collected.
 */
package app.login

import com.caltelin.driver.ui.login.LoginFragment
import extensions.ReactiveLayoutVisibilityFlow

class LoginMainLayoutCollector(private val fragment: LoginFragment) {

  suspend fun collect() {
    val binding = fragment.binding()
    binding.rlLoginMain.ReactiveLayoutVisibilityFlow()
      .collect(LoginFooterCollector(fragment))
  }
}
