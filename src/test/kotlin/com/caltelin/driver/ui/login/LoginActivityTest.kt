/*
 * Checks sign-in from the launcher onward. The launcher opens LoginActivity. A good password opens
 * HomeActivity with an authenticated user, while a wrong one shows the server's message in a
 * snackbar and stays. A stored session reopens home once its token is renewed, and a second
 * account after logout sees its own shift time. Each test builds activities with Robolectric,
 * signs in through signIn and waits with waitFor for work the app finishes later. The token lives
 * in SessionManager across activities, which the reopening test relies on.
 */
package com.caltelin.driver.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.driver.auth.Authenticated
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.signIn
import testing.waitFor

/** The app starts from its launcher and shows the sign-in form. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun launcherShowsTheSignInForm() {
        // Read only for its side effect; the value is not used.
        Backend.server
        val context = RuntimeEnvironment.getApplication()
        // The manifest's launch intent must point at LoginActivity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        val button = activity.findViewById<Button>(R.id.btnLogin)!!
        // Polls at most 50 times, sleeping 20 ms and running the main looper each time, so the
        // button has about one second to become enabled before the asserts.
        repeat(50) { if (!button.isEnabled) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtEmail)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtPassword)!!.visibility)
        assertTrue(button.isEnabled)
    }

    @Test
    fun signingInOpensHome() {
        Backend.server
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn(activity)
        // nextStartedActivity removes the intent it returns from the queue of started activities.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertTrue(home.userComponentManager.userManager.authUserState.value is Authenticated)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        Backend.server
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn(activity, "wrong")

        // A lambda, so each call looks the snackbar text up afresh; it is null until a snackbar is
        // shown.
        val message = { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        waitFor { message() != null }
        assertEquals("The user name or password is incorrect.", message())
        // Null means no screen was started after the failed sign-in.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSignedInDriverReopeningTheAppGoesHomeWithItsExpiredTokenRenewed() {
        val server = Backend.server
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn(first)
        // What signing in opened is passed over; the next start is the reopened app's.
        while (shadowOf(first).nextStartedActivity != null) Unit
        val session = SessionManager.getInstance(RuntimeEnvironment.getApplication())
        // The token saved by signing in, kept so the renewed one can be told apart after the
        // server expires it.
        val expired = session.getToken()
        server.expireTokens()

        val reopened = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it; waiting on both conditions keeps the asserts from running before either has
        // happened.
        waitFor { shadowOf(reopened).peekNextStartedActivity() != null && session.getToken() != expired }

        assertEquals(HomeActivity::class.java.name, shadowOf(reopened).nextStartedActivity.component!!.className)
        assertNotEquals(expired, session.getToken())
    }

    @Test
    fun anotherDriverSigningInAfterLogoutSeesTheirOwnOnlineTime() {
        // Each shift start is set back by hours*3600 + 5*60 seconds: 3 hours gives 11100 s, shown
        // as 03:05:..., and 0 hours gives 300 s, shown as 00:05:...; the seconds are left
        // unchecked because they depend on timing.
        for ((name, hours) in listOf("first@example.com" to 3L, "second@example.com" to 0L)) {
            Backend.server.addAccount(name, "secret", "Pat", "Driver").apply {
                status = "Available"
                shiftStart = java.time.Instant.now().minusSeconds(hours * 3600 + 5 * 60)
                shiftEnd = "2030-01-01T00:00:00Z"
            }
        }
        // Signs in as username on a fresh login screen, opens the home it started and returns once
        // the online time is filled in.
        fun home(username: String): HomeActivity {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            signIn(login, username = username)
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            waitFor { home.findViewById<TextView>(R.id.txt_online_time)?.text?.isNotEmpty() == true }
            return home
        }
        val first = home("first@example.com")
        assertTrue(first.findViewById<TextView>(R.id.txt_online_time)!!.text.startsWith("03:05:"))
        first.homeViewModel.dispatch(com.caltelin.driver.ui.account.AccountMenuAction.Select(app.menu.AccountMenuItem.LOGOUT))
        // Waits until logout has left the user unauthenticated, so the second sign-in does not
        // start from the first driver's session.
        waitFor { first.homeViewModel.userManager.authUserState.value !is Authenticated }

        val time = home("second@example.com").findViewById<TextView>(R.id.txt_online_time)!!.text.toString()
        // The text doubles as the failure message, so a wrong time is shown when the check fails.
        assertTrue(time, time.startsWith("00:05:"))
    }
}
