/*
 * Drives the home screen's account menu and checks each path through it: the display mode is saved
 * and applied again, a vehicle change is confirmed or refused, the diagnostics run, and logout
 * ends the session. Every test starts in openMenu, which builds a home activity, taps the avatar
 * and waits for the menu list. The menu's child 1 leads to a three-row settings list whose rows 0,
 * 1 and 2 open the display, vehicle and diagnostics pages. Tests set fields of the account that
 * Backend.server keeps for one address, before or during a run, and read them afterwards to see
 * what the app sent. The default night mode is process-wide, so the @After hook sets it back to
 * following the system before the next test.
 */
package com.caltelin.driver.ui.account

import android.Manifest
import android.content.res.Configuration
import android.media.AudioManager
import android.os.PowerManager
import android.widget.CheckedTextView
import android.widget.TextView
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.driver.auth.Unauthenticated
import app.menu.AccountMenuItem
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHomeController
import testing.push
import testing.waitFor

/** Home's avatar opens the account menu; its rows lead to the driver's screens and out of the session. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    /**
     * Looked up by address on the shared backend object, so every test here works on the same
     * account; tests write its vehicles, status and counters directly and read them back as what
     * the server received.
     */
    private val account = Backend.server.account("driver@example.com")

    /**
     * Set by each openMenu call, so pause, resume and destroy act on the home that the latest
     * openMenu built; reading it before any openMenu throws, as it is lateinit.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * Returns the home activity with the menu's list. Callers index rows with getChildAt, which
     * only reaches rows already laid out, so the wait for more than two children keeps them from
     * clicking before the adapter has bound its rows.
     */
    private fun openMenu(): Pair<HomeActivity, RecyclerView> {
        controller = openHomeController()
        val home = controller.get()
        // The !! makes a missing avatar fail here with a null pointer error instead of at a later,
        // less clear step.
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { home.findViewById<View>(R.id.menu_list) != null }
        // Proves that the avatar tap navigated to the menu destination, not only that a list
        // appeared somewhere.
        assertEquals(R.id.accountMenuFragment, home.navController.currentDestination!!.id)
        val list = home.findViewById<RecyclerView>(R.id.menu_list)!!
        waitFor { list.childCount > 2 }
        // The version label is checked on every open, so each test that uses the menu also covers
        // it.
        assertEquals("Version 7.8.4", home.findViewById<TextView>(R.id.version_text)!!.text.toString())
        return home to list
    }

    /**
     * Runs after every test, including those that fail half-way, so a night mode set to yes cannot
     * leak into the next test in the same process.
     */
    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** The home screen made again in place of [old], showing the display settings. */
    private fun recreated(old: HomeActivity) = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        .filterIsInstance<HomeActivity>().single { it !== old && it.findViewById<View>(R.id.mode_dark) != null }

    /**
     * The display page is reached as Settings (menu child 1) and then row 0 of the settings list.
     */
    @Test
    fun settingsSaveAndApplyTheDisplayMode() {
        val (home, menu) = openMenu()
        menu.getChildAt(1).performClick()
        // Waiting for exactly three rows means the settings list is bound before its first row is
        // tapped.
        waitFor { home.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        home.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()
        waitFor { home.findViewById<View>(R.id.mode_dark) != null }
        home.findViewById<RadioButton>(R.id.mode_dark)!!.performClick()
        // The radio tap changes the default night mode at once, before any recreation of the
        // screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val settings = home.getSharedPreferences("driver_settings", 0)
        // The -1 default makes a missing key fail the assertion instead of being read as some
        // mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings.getInt("prefKeyDisplayMode", -1))
        // The new mode recreates the screen, which shows the same page with the saved choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single throws if no other resumed home shows the display page, or if more than one does.
        val again = recreated(home)
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so the UI type bits
        // stored in the same int cannot upset the comparison.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertTrue(again.findViewById<RadioButton>(R.id.mode_dark)!!.isChecked)
        assertEquals(false, again.findViewById<RadioButton>(R.id.mode_auto)!!.isChecked)

        // The app starts again in the chosen mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Running the application's onCreate again plays the part of a cold start: only the saved
        // preference can bring the mode back to yes, since the line above set it to follow the
        // system.
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** Opens Settings -> Vehicles and taps the second vehicle, after checking the current one is chosen. */
    private fun tapTheSecondVehicle(): HomeActivity {
        // The vehicle page is Settings (menu child 1) and then row 1 of the settings list.
        val (home, menu) = openMenu()
        menu.getChildAt(1).performClick()
        waitFor { home.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        home.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(1).performClick()
        // Exactly two rows are expected, so callers must add vehicle-2 to the account before
        // calling.
        waitFor { home.findViewById<RecyclerView>(R.id.vehicle_list)?.childCount == 2 }
        val rows = home.findViewById<RecyclerView>(R.id.vehicle_list)!!
        val first = rows.getChildAt(0) as CheckedTextView
        val second = rows.getChildAt(1) as CheckedTextView
        // Each pair checks a row's plate and its checked state in one assertion: the current
        // vehicle is listed first and checked.
        assertEquals("AB12 CDE" to true, first.text.toString() to first.isChecked)
        assertEquals("XY34 ZZZ" to false, second.text.toString() to second.isChecked)
        second.performClick()
        // The tap only moves the check mark; whether anything is sent is left to the dialog that
        // follows.
        waitFor { second.isChecked }
        assertEquals(false, first.isChecked)
        return home
    }

    @Test
    fun anOfflineDriverChangesVehicleOnTheVehiclePageAndAnOnlineDriverMayNot() {
        // A second vehicle is added so the page has a row to switch to.
        account.vehicles["vehicle-2"] = "XY34 ZZZ"
        val home = tapTheSecondVehicle()
        // In this first half the latest dialog after the tap is a confirmation; the second half
        // sets the status to Available and gets a refusal instead.
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(home.getString(R.string.vehicle_update_confirm_message), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Both conditions are awaited, since the server record and the navigation away from the
        // vehicle page may arrive in either order.
        waitFor { account.currentVehicleId == "vehicle-2" && home.navController.currentDestination!!.id != R.id.vehicleSettingsFragment }
        assertEquals("vehicle-2", account.currentVehicleId)
        // After a confirmed change the app goes back one step, to the settings list.
        assertEquals(R.id.driverSettingsFragment, home.navController.currentDestination!!.id)

        // The first home is torn down so the next openMenu builds a new one and sets controller
        // again; the account is then put back on vehicle-1 and made online.
        controller.pause().stop().destroy()
        account.currentVehicleId = "vehicle-1"
        account.status = "Available"
        val again = tapTheSecondVehicle()
        val refusal = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(again.getString(R.string.vehicle_update_error_online), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper for a second gives any late server call or navigation time to
        // happen, so the assertions below show that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("vehicle-1", account.currentVehicleId)
        // A refused change leaves the driver on the vehicle page.
        assertEquals(R.id.vehicleSettingsFragment, again.navController.currentDestination!!.id)
    }

    @Test
    fun aVehicleChangeTheServerRefusesIsShownOnTheVehiclePage() {
        account.vehicles["vehicle-2"] = "XY34 ZZZ"
        account.currentVehicleId = "vehicle-1"
        account.status = "Offline"
        // The account is offline with two vehicles, so the page lists both and the tap brings the
        // confirmation.
        val home = tapTheSecondVehicle()
        // The vehicle is gone from the driver's account by the time the change is confirmed.
        account.vehicles.remove("vehicle-2")
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Reads the snackbar text on each call; it stays null until a snackbar is shown, which the
        // wait below relies on.
        val message = { home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        waitFor { message() != null }
        // The refusal shows as a snackbar, while neither the account's vehicle nor the page
        // changes.
        assertEquals("Unknown vehicle", message())
        assertEquals("vehicle-1", account.currentVehicleId)
        assertEquals(R.id.vehicleSettingsFragment, home.navController.currentDestination!!.id)
    }

    @Test
    fun diagnosticsRunEachCheckAndStopAtTheFirstThatFails() {
        // The notification permission and a notification volume of 5 make the notification and
        // sound checks pass, while battery optimisation is left on so the run stops at that row.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        // The count is taken before the run, so the later assertion of exactly one more does not
        // depend on earlier tests.
        val asked = account.testOffers
        val (home, menu) = openMenu()
        menu.getChildAt(1).performClick()
        waitFor { home.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        // Diagnostics are row 2 of the settings list.
        home.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(2).performClick()
        // Returns an empty string for a missing view or empty text, so an empty status means the
        // run has not reached that row.
        fun status(id: Int) = home.findViewById<TextView>(id)?.text?.toString() ?: ""
        // The phone optimises the app's battery use: the run stops at that row, with its fix button.
        waitFor { status(R.id.lbl_battery_optimise_status).isNotEmpty() }
        assertEquals(home.getString(R.string.diagnostic_internet_ok), status(R.id.lbl_internet_status))
        assertEquals(home.getString(R.string.diagnostic_notifications_ok), status(R.id.lbl_notification_status))
        assertEquals(home.getString(R.string.diagnostic_sound_ok), status(R.id.lbl_sound_status))
        assertEquals(home.getString(R.string.diagnostic_battery_limited), status(R.id.lbl_battery_optimise_status))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btn_fix_battery)!!.visibility)
        // An empty overlay status proves the run stopped at the battery row and did not go on.
        assertEquals("", status(R.id.lbl_draw_overlay_status))
        // Fixed in the system settings, the run goes on when the driver comes back, up to the test offer.
        shadowOf(app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(app.packageName, true)
        // Allowing overlays as well lets the resumed run pass the overlay row too.
        ShadowSettings.setCanDrawOverlays(true)
        home.findViewById<View>(R.id.btn_fix_battery)!!.performClick()
        // Pausing and resuming plays the part of the driver leaving for the system settings and
        // coming back, and the run carries on from the failed row.
        controller.pause().resume()
        waitFor { status(R.id.lbl_send_test_notification_status).isNotEmpty() }
        assertEquals(home.getString(R.string.diagnostic_draw_overlay_ok), status(R.id.lbl_draw_overlay_status))
        assertEquals(home.getString(R.string.diagnostic_test_offer_sent), status(R.id.lbl_send_test_notification_status))
        // Exactly one test offer was asked of the server during the run.
        assertEquals(asked + 1, account.testOffers)

        // No test offer comes back within 15 seconds: an alert says so, and its OK leaves the page.
        fun alert() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog
        // The 25-second wall-clock deadline leaves room above the app's wait on a slow machine;
        // each pass sleeps 200 ms and idles the main looper so work posted to it can run and show
        // the alert.
        val deadline = System.currentTimeMillis() + 25_000
        while (alert()?.isShowing != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // alert()!! fails here if the loop ended at the deadline with no dialog.
        assertEquals(home.getString(R.string.diagnostic_no_test_offer), alert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The alert's OK goes back to the settings list.
        waitFor { home.navController.currentDestination?.id == R.id.driverSettingsFragment }
        assertEquals(R.id.driverSettingsFragment, home.navController.currentDestination!!.id)
    }

    @Test
    fun theTestOfferRowPassesWhenTheTestOfferComes() {
        // Every check is set to pass, including battery and overlay, so the run goes straight on
        // to the test offer.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        shadowOf(app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(app.packageName, true)
        ShadowSettings.setCanDrawOverlays(true)
        val asked = account.testOffers
        val (home, menu) = openMenu()
        menu.getChildAt(1).performClick()
        waitFor { home.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        home.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(2).performClick()
        // Every check passes up to the test offer, which the page asks the server for.
        waitFor { account.testOffers == asked + 1 }
        // The row is held from here on, to read its text again after the page has gone back.
        val row = home.findViewById<TextView>(R.id.lbl_send_test_notification_status)!!
        waitFor { row.text.isNotEmpty() }

        // The server's test offer is pushed: the row passes and the page, done, goes back.
        push("TEST_BOOKING_OFFER", """{"OfferType":"Test offer"}""", "Test offer", "A test offer")
        // Going back to the settings list only happens once the pushed offer has arrived.
        waitFor { home.navController.currentDestination?.id == R.id.driverSettingsFragment }
        assertEquals(R.id.driverSettingsFragment, home.navController.currentDestination!!.id)
        // The row keeps its sent text; the pass is shown by the page leaving rather than by a new
        // text.
        assertEquals(home.getString(R.string.diagnostic_test_offer_sent), row.text.toString())
    }

    @Test
    fun logoutRemovesThePushDeviceEndsTheSessionAndOpensSignIn() {
        val (home, list) = openMenu()
        // A push device must be on the server first, so the later empty list shows that logout
        // removed it.
        waitFor { account.devices.isNotEmpty() }
        // The last row (log out) is scrolled into view first.
        list.scrollToPosition(AccountMenuItem.LOGOUT.ordinal)
        // scrollToPosition only asks for a scroll; the view holder exists only after the next
        // layout, hence the wait. The enum ordinal is used as the adapter position, which holds
        // only while the adapter lists AccountMenuItem in enum order.
        waitFor { list.findViewHolderForAdapterPosition(AccountMenuItem.LOGOUT.ordinal) != null }
        list.findViewHolderForAdapterPosition(AccountMenuItem.LOGOUT.ordinal)!!.itemView.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(account.devices.isEmpty())
        // The session ends as well: the user manager's auth state is Unauthenticated.
        assertTrue(home.homeViewModel.userManager.authUserState.value is Unauthenticated)
    }
}
