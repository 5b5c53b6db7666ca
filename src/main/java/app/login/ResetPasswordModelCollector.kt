package app.login

import com.caltelin.driver.ui.login.ResetPasswordFragment

/*
* This collector will observe on resetPasswordState Flow.
* */
class ResetPasswordModelCollector(private val fragment: ResetPasswordFragment) {
  /**
   * Each reset-password state is passed to the state collector, which updates the button and shows
   * alerts.
   */
  suspend fun collect() {
    val model = fragment.viewModel
    model.state
      .collect(ResetPasswordStateCollector(fragment))
  }
}
