/*
 * Signs the test driver in through the login form and opens either the newer home screen or the
 * older main screen by way of the splash. Each screen is built from the intent the previous one
 * asked Robolectric to start. waitFor, which every step leans on, polls without failing, so a step
 * that never happens only shows up as a failed check later. Each opener first clears the broadcast
 * manager left by earlier tests.
 */
package testing

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper until [condition] holds, for at most four seconds. */
fun waitFor(condition: () -> Boolean) {
    // 200 rounds of 20 ms make the four seconds; when the condition never holds, the loop just
    // ends and the caller goes on.
    repeat(200) {
        if (condition()) return
        // The sleep lets background threads, such as calls to the test server, finish; idling then
        // runs what they posted to the main thread.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Signs the stand-in backend's driver in through the form, and waits for the next screen to start. */
fun signIn(activity: LoginActivity, password: String = "secret", username: String = "driver@example.com") {
    // Reading the lazy property starts the test server and sets its URL before the form can call
    // it.
    Backend.server
    val button = activity.findViewById<Button>(R.id.btnLogin)!!
    waitFor { button.isEnabled }
    activity.findViewById<EditText>(R.id.txtEmail)!!.setText(username)
    activity.findViewById<EditText>(R.id.txtPassword)!!.setText(password)
    button.performClick()
    // The intent is only peeked, not taken, so the opener can still take it with
    // nextStartedActivity.
    waitFor { shadowOf(activity).peekNextStartedActivity() != null }
}

/** Robolectric keeps the app's one LocalBroadcastManager from test to test, with the receivers of the screens earlier tests left open: a test starts with none. */
fun freshBroadcasts() = androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance")
    .apply { isAccessible = true }.set(null, null)

/** Signs in from the launcher and opens the home screen that sign-in starts; its controller moves it through its lifecycle. */
fun openHomeController(): ActivityController<HomeActivity> {
    freshBroadcasts()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    signIn(login)
    // Takes the intent that sign-in asked to start, so home starts exactly as login asked for it.
    return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(login).nextStartedActivity).setup()
}

fun openHome(): HomeActivity = openHomeController().get()

/** The phone has an internet connection, as the older screens check before they ask the server. */
fun goOnline() {
    val connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
    val online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
}

/** Signs in, then opens the older main screen the way a tapped notification's splash does; its controller moves it through its lifecycle. */
fun openMainController(): ActivityController<com.caltelin.driverapp.common.activities.MainActivity> {
    freshBroadcasts()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
    signIn(login.get())
    // Login is paused and stopped but not destroyed, as a screen covered by the next one would be.
    login.pause().stop()
    return openMainFromSplash()
}

/** Opens the splash (with [intent], as a tapped notification starts it) and the main screen it goes on to, as a signed-in driver. */
fun openMainFromSplash(intent: android.content.Intent? = null): ActivityController<com.caltelin.driverapp.common.activities.MainActivity> {
    val splashController = Robolectric.buildActivity(com.caltelin.driverapp.common.activities.SplashScreenActivity::class.java, intent).setup()
    val splash = splashController.get()
    waitFor { splash.isFinishing }
    // This is null when the splash started nothing, and then the assertion line throws a
    // NullPointerException instead of failing the assertion.
    val next = shadowOf(splash).nextStartedActivity
    org.junit.Assert.assertEquals(com.caltelin.driverapp.common.activities.MainActivity::class.java.name, next.component?.className)
    val main = Robolectric.buildActivity(com.caltelin.driverapp.common.activities.MainActivity::class.java, next).setup()
    // The finished splash goes away behind the main screen.
    splashController.pause().stop().destroy()
    return main
}
