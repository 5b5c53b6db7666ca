/*
 * Two collectors fed by the login screen's flows. The first shows each error text in a long
 * snackbar. The second enables the login button whenever a state exists, and once the driver is
 * authenticated it starts the home activity and finishes this one, so Back does not return to
 * login.
 */
package app.login

import android.content.Intent
import app.driver.auth.AuthState
import app.driver.auth.Authenticated
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.LoginFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

/** Shows why a sign-in failed. */
class LoginMessageEventCollector(private val fragment: LoginFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Snackbar.make(fragment.binding().root, value, Snackbar.LENGTH_LONG).show()
    }
}

/** Goes on to the home screen once the driver is signed in; shows the sign-in form while not. */
class LoginStateEventCollector(private val fragment: LoginFragment) : FlowCollector<AuthState?> {
    override suspend fun emit(value: AuthState?) {
        val binding = fragment.binding()
        // The button stays disabled while the state is null, which is before any state has
        // arrived.
        binding.btnLogin.isEnabled = value != null
        if (value is Authenticated) {
            val activity = fragment.requireActivity()
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }
    }
}
