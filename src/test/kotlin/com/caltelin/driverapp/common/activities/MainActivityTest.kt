/*
 * Robolectric tests that drive the main screen and the screens it opens against a fake server,
 * from a signed-in driver through offers, menu, settings, shift status and bookings. Before each
 * test the server account is reset, media playback is stubbed and the driver signs in through the
 * real login screen. Every test opens the main screen from an offer notification posted by the
 * messaging service, which stores its controller in mainController. The after-hook uses that field
 * to step the activity down from whatever state the test left it in. Tests arrange data on the
 * account, tap through the UI and assert what the app sent back to the server.
 */
package com.caltelin.driverapp.common.activities

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.appcompat.app.AlertDialog
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driverapp.bookings.fragments.BookingOfferBottomDialogFragment
import com.caltelin.driverapp.profile.activities.ProfilePageActivity
import com.caltelin.driverapp.profile.activities.VehicleSettingsActivity
import com.excel.cab9.driversapp.R
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import testing.textViews
import testing.texts
import com.caltelin.driver.ui.login.LoginActivity
import com.caltelin.driverapp.common.fragments.HomeFragment
import com.caltelin.driverapp.common.fragments.ShiftEndTimePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import testing.Backend
import testing.goOnline
import testing.openButterKnifeTaps
import testing.openMainFromSplash
import testing.signIn
import testing.startShift
import testing.waitFor

/** The older generation's host: reached from a tapped notification, with the home tab, its menu and status sheet. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Tests set server-side state on this account before the app loads it, then read back what the
     * app wrote, such as status, vehicle, offers and bookings.
     */
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        // Status and shift end are reset before every test because tests below change both, and
        // the server may keep the account between tests.
        account.status = "Offline"
        account.shiftEnd = null
        // Gives every data source a default MediaInfo, so sounds the app prepares under
        // Robolectric's shadow media player have media info to play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        openButterKnifeTaps()
        // Signs in through the real login activity so the session is set up as it would be on a
        // phone. The login screen is then paused and stopped but not destroyed.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        signIn(login.get())
        login.pause().stop()
    }

    /** A signed-in driver taps an offer's notification: the app opens on the main screen's home tab. */
    private lateinit var mainController: ActivityController<MainActivity>

    @After
    fun closeMain() {
        // Cleared after each test because the rejection test adds a reason that later tests should
        // not see.
        Backend.server.rejectionReasons.clear()
        // Tests that never opened the main screen leave the lateinit field unset, and reading it
        // would throw.
        if (!::mainController.isInitialized) return
        // The state is read once, before stepping down. A resumed activity gets pause, stop and
        // destroy. One already paused and stopped by openMenu is CREATED, so only destroy runs.
        val state = mainController.get().lifecycle.currentState
        if (state.isAtLeast(Lifecycle.State.RESUMED)) mainController.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) mainController.stop()
        mainController.destroy()
    }

    private fun openMainFromNotification(): MainActivity {
        // Adds an offer to the account with the given pickup and drop-off. The payload is the
        // message body the app will parse.
        val payload = Backend.server.addOffer(account, "1 High Street", "Station Road", 60)
        val message = android.content.Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("type", "NEW_BOOKING_OFFER").putExtra("payload", payload)
        // Delivers the push message the way the platform would: the service is created, then
        // started with flags 0 and start id 1.
        Robolectric.buildService(com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        // single() fails the test unless exactly one notification is posted. That is why a later
        // test cancels all notifications before sending another offer.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The saved intent is the one the notification's pending intent would launch when tapped.
        // The helper opens the main screen from it and returns the controller kept for the
        // after-hook.
        mainController = openMainFromSplash(shadowOf(notification.contentIntent).savedIntent)
        return mainController.get()
    }

    @Test
    fun aTappedNotificationOpensTheHomeTab() {
        val main = openMainFromNotification()
        // Waits for the active fragment to be resumed before checking its type, so the assertion
        // does not run against a fragment that is still being attached.
        waitFor { main.activeFragment?.isResumed == true }
        assertTrue(main.activeFragment is HomeFragment)
    }

    /** Home's avatar opens the menu, whose rows are listed once laid out. */
    private fun openMenu(main: MainActivity): ActionMenuActivity {
        // The avatar is on the home tab, so this needs the main screen already showing home.
        main.findViewById<View>(R.id.imageView_avatar)!!.performClick()
        // The menu comes in front: the main screen is paused and stopped, as on a phone.
        mainController.pause().stop()
        // nextStartedActivity hands over the intent the avatar tap started and consumes it, so
        // later calls see only newer starts.
        val menu = Robolectric.buildActivity(ActionMenuActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Logout is the last row, so its text showing means the list has been bound.
        waitFor { texts(menu.window.decorView).contains(menu.getString(R.string.menu_logout)) }
        return menu
    }

    /** Taps the menu row titled [title] and returns the screen it starts. */
    private fun choose(menu: ActionMenuActivity, title: Int): Intent {
        // single() requires exactly one text view with the title. The loop climbs from that text
        // to its enclosing menu_card, the view that takes the tap. It throws if it reaches a
        // parent that is not a View first.
        var row: View = textViews(menu.window.decorView).single { it.text == menu.getString(title) }
        while (row.id != R.id.menu_card) row = row.parent as View
        row.performClick()
        // Each call consumes one started intent, so calls made in turn on the same menu return
        // each row's own target.
        return shadowOf(menu).nextStartedActivity
    }

    @Test
    fun theMenusRowsOpenTheProfileSettingsAndAFeedbackMail() {
        val main = openMainFromNotification()
        // Waits for the driver profile to load before opening the menu, so the profile screen
        // opened later has data to show.
        waitFor { main.getApplicationInstance().driverProfile != null }
        val menu = openMenu(main)
        // Checks the rows and their order: profile, settings, feedback, logout.
        assertEquals(listOf(R.string.menu_profile, R.string.menu_settings, R.string.menu_feedback, R.string.menu_logout).map(menu::getString),
            textViews(menu.findViewById<View>(R.id.menu_recycler_view)!!).map { it.text.toString() })

        // The profile screen is built from the intent the row started. Its name field is filled
        // once loaded, with first and last name joined by a space.
        val profile = Robolectric.buildActivity(ProfilePageActivity::class.java, choose(menu, R.string.menu_profile)).setup().get()
        waitFor { profile.findViewById<TextView>(R.id.txt_userName)!!.text.isNotEmpty() }
        assertEquals("${account.firstName} ${account.lastName}", profile.findViewById<TextView>(R.id.txt_userName)!!.text.toString())

        // Settings is only checked by target class; it is not built here.
        assertEquals(SettingsActivity::class.java.name, choose(menu, R.string.menu_settings).component?.className)

        val mail = choose(menu, R.string.menu_feedback)
        // ACTION_SENDTO with a subject that starts with "Feedback | " shows the row hands off to a
        // mail app rather than an in-app screen.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Feedback | "))
    }

    @Test
    fun logoutFromTheMenuEndsTheSessionAndReturnsToSignIn() {
        val main = openMainFromNotification()
        choose(openMenu(main), R.string.menu_logout)
        // Runs the work posted on the main looper, so the logout steps finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The main screen finishes as the sign-in screen is started.
        assertTrue(main.isFinishing)
        // The default passed is true, so a missing key fails too. Only a stored false passes.
        assertFalse(SessionManager.getInstance(app).preferences.getBoolean(SessionManager.KEY_IS_LOGGED_IN, true))
    }

    @Test
    fun anOfflineDriverChoosesAnotherVehicle() {
        // A second vehicle is added before the app loads the vehicle list.
        account.vehicles["vehicle-2"] = "XY34 ZZZ"
        val main = openMainFromNotification()
        // Settings is built directly rather than through the menu. Its vehicle row starts the
        // vehicle list.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.txt_vehicle)!!.performClick()
        val vehicles = Robolectric.buildActivity(VehicleSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        waitFor { texts(vehicles.window.decorView).contains("XY34 ZZZ") }
        textViews(vehicles.window.decorView).single { it.text == "XY34 ZZZ" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The account starts with status Offline from the before-hook, so the change is allowed
        // and reaches the server.
        waitFor { account.currentVehicleId == "vehicle-2" }
        assertEquals("vehicle-2", account.currentVehicleId)
    }

    @Test
    fun diagnosticsCheckEachSettingThenAskTheServerForATestOffer() {
        // Count of test offers before the diagnostics run. The test passes only if exactly one
        // more is asked for.
        val asked = account.testOffers
        goOnline()
        // Sets battery optimisation and the music and notification volumes to the values shown
        // here before the diagnostics read them, the volumes at their maximum.
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val audio = app.getSystemService(android.media.AudioManager::class.java)!!
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), 0)
        audio.setStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION, audio.getStreamMaxVolume(android.media.AudioManager.STREAM_NOTIFICATION), 0)
        openMainFromNotification()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.txt_diagnostics)!!.performClick()
        Robolectric.buildActivity(AppDiagnosticActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        // Each check shows its result once its one-second animation has run.
        repeat(10) {
            if (account.testOffers == asked) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                Thread.sleep(50)
            }
        }
        assertEquals(asked + 1, account.testOffers)
    }

    @Test
    fun anOnlineDriverMayNotChangeVehicle() {
        account.vehicles["vehicle-2"] = "XY34 ZZZ"
        account.currentVehicleId = "vehicle-1"
        // Available makes the driver online, unlike the Offline default of the other vehicle test.
        account.status = "Available"
        openMainFromNotification()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.txt_vehicle)!!.performClick()
        val vehicles = Robolectric.buildActivity(VehicleSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        waitFor { texts(vehicles.window.decorView).contains("XY34 ZZZ") }
        textViews(vehicles.window.decorView).single { it.text == "XY34 ZZZ" }.performClick()
        // The refusal comes in place of the confirmation that an offline driver sees.
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.vehicle_update_error_online), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After dismissing the refusal and idling, the vehicle must still be the one set before
        // the tap.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("vehicle-1", account.currentVehicleId)
    }

    @Test
    fun theTimersSheetPutsAnOnlineDriverOnABreak() {
        val main = openMainFromNotification()
        // The shift is started first so the driver is online when the timers sheet opens.
        startShift(main)
        // Tapping the timers opens a dialog; getLatestDialog picks it up.
        main.findViewById<View>(R.id.chronometer_layout)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.status_online), sheet.findViewById<TextView>(R.id.txt_driver_status)!!.text.toString())
        sheet.findViewById<View>(R.id.btn_break_or_online)!!.performClick()
        // Waits for the app's own state to show OnBreak, then checks the server got the same
        // status.
        waitFor { main.getApplicationInstance().mobileState?.driverStatus == "OnBreak" }
        assertEquals("OnBreak", account.status)
    }

    @Test
    fun anOfferThatComesWhileTheAppIsInFrontIsShownInTheSheetAndAccepted() {
        val main = openMainFromNotification()
        // A second offer, this time sent while the main screen is in front. It is shown in the
        // bottom sheet found by its tag.
        val payload = Backend.server.addOffer(account, "2 Market Square", "Airport", 60)
        // The offer id is read from the payload's OfferId field so the server's record of this
        // offer can be looked up.
        val offerId = org.json.JSONObject(payload).getString("OfferId")
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "NEW_BOOKING_OFFER").putExtra("payload", payload)
        Robolectric.buildService(com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag(BookingOfferBottomDialogFragment.TAG) as BookingOfferBottomDialogFragment
        // The server marks the offer Read once the app reports it shown. The test waits for that
        // before checking the sheet's text.
        waitFor { account.offers[offerId] == "Read" }
        assertTrue(texts(sheet.requireView()).containsAll(listOf("2 Market Square", "Airport")))
        sheet.requireView().findViewById<View>(R.id.btnAccept)!!.performClick()
        waitFor { account.offers[offerId] == "Accepted" }
        assertEquals("Accepted", account.offers[offerId])
    }

    @Test
    fun aDriverGoingOnlineIsAskedOnceForTheShiftEnd() {
        val main = openMainFromNotification()
        main.findViewById<View>(R.id.textView_start)!!.performClick()
        // Tapping start brings up the shift-end picker, found by its tag.
        waitFor { main.supportFragmentManager.findFragmentByTag(ShiftEndTimePickerFragment.TAG) != null }
        val picker = main.supportFragmentManager.findFragmentByTag(ShiftEndTimePickerFragment.TAG) as ShiftEndTimePickerFragment
        val tomorrow = java.time.LocalDate.now().plusDays(1)
        // DatePicker months count from zero while monthValue counts from one, so March (3) is
        // passed as 2.
        picker.requireView().findViewById<android.widget.DatePicker>(R.id.datePicker)!!.updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
        picker.requireView().findViewById<View>(R.id.btn_submit)!!.performClick()
        // LocalDate.toString gives the ISO year-month-day form, so the stored shift end must start
        // with tomorrow's date.
        waitFor { account.shiftEnd?.startsWith(tomorrow.toString()) == true }
        assertTrue(account.shiftEnd!!.startsWith(tomorrow.toString()))
        // This flag records that the shift-end question was asked after login; per the test name,
        // it is asked only once.
        assertTrue(main.getApplicationInstance().sharedPrefsInstance.getBooleanValue("shift_end_dialog_shown_after_login"))
    }

    @Test
    fun theUpcomingTabListsTheAllocatedBookingsAndOpensOne() {
        // Bookings are cleared so the list holds only the bookings added here.
        account.bookings.clear()
        goOnline()
        val soon = java.time.Instant.now().plusSeconds(3600)
        Backend.server.addBooking(account, "3 Quay Street", "Central Station", soon, "Allocated", "Ada", "Lovelace")
        // A cancelled booking is added too. The single-item count below shows that only the
        // allocated one is listed.
        Backend.server.addBooking(account, "9 Old Road", "Harbour", soon, "Cancelled")
        val main = openMainFromNotification()
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("3 Quay Street", "Central Station")))
        // Tapping the card starts the details screen, whose intent is checked and then used to
        // build it.
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java.name, detail.component?.className)
        // The type extra tells the details screen which list the booking came from.
        assertEquals("upcoming", detail.getStringExtra("type"))
        val details = Robolectric.buildActivity(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java, detail).setup().get()
        waitFor { texts(details.window.decorView).contains("Ada Lovelace") }
        assertTrue(texts(details.window.decorView).containsAll(listOf("Ada Lovelace", "3 Quay Street", "Central Station")))
    }

    @Test
    fun aSignatureSheetOpenWhenTheBookingsDetailsAreRecreatedStillSendsTheSignature() {
        account.bookings.clear()
        goOnline()
        Backend.server.addBooking(account, "3 Quay Street", "Central Station", java.time.Instant.now().plusSeconds(3600), "Allocated", "Ada", "Lovelace")
        val main = openMainFromNotification()
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        // The details screen is started for a result, so its intent is taken from
        // nextStartedActivityForResult.
        val screen = Robolectric.buildActivity(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        waitFor { texts(screen.get().window.decorView).contains("Ada Lovelace") }
        screen.get().findViewById<View>(R.id.floating_btn_add_signature)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The system recreates the screen, e.g. when the phone is turned.
        val details = screen.recreate().get()
        val sheet = (details.supportFragmentManager.findFragmentByTag("SignatureBottomSheet") as com.caltelin.driverapp.bookings.fragments.SignatureBottomSheetDialog).requireView()
        // The pad is the first child of the signature layout.
        val pad = sheet.findViewById<android.view.ViewGroup>(R.id.signature_view_layout)!!.getChildAt(0)
        // A down at (1,1) and an up at (20,20) ten milliseconds later draw one stroke on the pad.
        // The arguments are down time, event time, action, x, y and meta state.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 20f, 20f, 0))
        sheet.findViewById<View>(R.id.btnSubmit)!!.performClick()
        // The server records PassengerSigned on the booking once the signature is sent.
        waitFor { account.bookings.single().has("PassengerSigned") }
        assertTrue(account.bookings.single().get("PassengerSigned").asBoolean)
    }

    @Test
    fun aBookingThatAsksForAnAcknowledgementIsAcknowledgedFromItsDetails() {
        account.bookings.clear()
        goOnline()
        Backend.server.addBooking(account, "3 Quay Street", "Central Station", java.time.Instant.now().plusSeconds(3600), "Allocated")
        // apply returns the same JSON object the account holds, so the flags are set on the
        // server's booking and booking can be read back at the end.
        val booking = account.bookings.single().apply { addProperty("DoesDriverHardAcknowledge", true); addProperty("DriverAck", false) }
        val main = openMainFromNotification()
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        val details = Robolectric.buildActivity(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val acknowledge = details.findViewById<View>(R.id.btn_ack)!!
        // The acknowledge button is visible only for a booking that asks for an acknowledgement
        // and has not been acknowledged yet.
        waitFor { acknowledge.visibility == View.VISIBLE }
        acknowledge.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button hides once the acknowledgement is sent, and the server's DriverAck flag
        // becomes true.
        waitFor { acknowledge.visibility == View.GONE }
        assertEquals(View.GONE, acknowledge.visibility)
        assertTrue(booking.get("DriverAck").asBoolean)
    }

    @Test
    fun anOnlineDriverStartsAnUpcomingRideAndItsRidePageOpens() {
        account.bookings.clear()
        goOnline()
        // The booking is ten minutes ahead, inside the hour in which a ride may be started.
        // Compare the three hours in the test below.
        val bookingId = Backend.server.addBooking(account, "3 Quay Street", "Central Station", java.time.Instant.now().plusSeconds(600), "Allocated", "Ada", "Lovelace")
        val main = openMainFromNotification()
        startShift(main)
        // Gives the app a current position before the ride starts.
        main.getApplicationInstance().location = android.location.Location("gps").apply { latitude = 51.5; longitude = -0.12 }
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val details = Robolectric.buildActivity(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java, request.intent).setup().get()
        waitFor { texts(details.window.decorView).contains("Ada Lovelace") }
        details.findViewById<View>(R.id.btn_startRide)!!.performClick()
        // Starting the ride asks for confirmation in an alert dialog, confirmed with its positive
        // button.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { details.isFinishing }
        // Confirming moves the booking to OnRoute on the server and finishes the details screen.
        assertEquals("OnRoute", account.bookings.single().get("BookingStatus").asString)
        // Passes the details screen's result back to the main screen as the system would. The main
        // screen then shows the ride page fragment for that booking id.
        shadowOf(main).receiveResult(request.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.activeFragment is com.caltelin.driverapp.ixlemex.IxleMexWebFragment)
        assertEquals(bookingId, main.activeFragment!!.requireArguments().getString("booking_Id"))
    }

    @Test
    fun aRideBookedMoreThanAnHourAheadMayNotStartYet() {
        account.bookings.clear()
        goOnline()
        // Three hours ahead is outside the hour in which a ride may start, so the same tap brings
        // a refusal.
        Backend.server.addBooking(account, "3 Quay Street", "Central Station", java.time.Instant.now().plusSeconds(3 * 3600), "Allocated", "Ada", "Lovelace")
        val main = openMainFromNotification()
        startShift(main)
        main.getApplicationInstance().location = android.location.Location("gps").apply { latitude = 51.5; longitude = -0.12 }
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        val details = Robolectric.buildActivity(com.caltelin.driverapp.bookings.activities.BookingDetailsActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        waitFor { texts(details.window.decorView).contains("Ada Lovelace") }
        details.findViewById<View>(R.id.btn_startRide)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.early_start_ride_msg), refusal.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The refusal leaves the booking's status unchanged on the server.
        assertEquals("Allocated", account.bookings.single().get("BookingStatus").asString)
    }

    @Test
    fun anOfferAcceptedWhileAwayAndStartedLaterShowsInTheUpcomingTab() {
        account.bookings.clear()
        goOnline()
        val main = openMainFromNotification()
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        val list = main.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        // Idles so the upcoming tab loads before the main screen is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        // The main screen is paused and stopped to put the app behind the lock screen.
        mainController.pause().stop()

        // The driver is away from the app, the phone locked: the next offer comes as a full-screen notification.
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // The first offer's notification is still posted, so it is cancelled for single() to find
        // only the new one.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        val payload = Backend.server.addOffer(account, "5 Dock Road", "Museum", 60)
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "NEW_BOOKING_OFFER").putExtra("payload", payload)
        Robolectric.buildService(com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The locked phone gets a full-screen intent, and the offer screen is built from it.
        val offer = Robolectric.buildActivity(com.caltelin.driverapp.bookings.offer.BookingOfferNotificationActivity::class.java, shadowOf(notification.fullScreenIntent).savedIntent).setup().get()
        offer.findViewById<View>(R.id.ll_accept_offer)!!.performClick()
        val later = offer.findViewById<View>(R.id.fl_start_later)!!
        waitFor { later.visibility == View.VISIBLE }
        later.performClick()
        // The list updates while the main screen is still stopped: the adapter holds one item
        // before the resume.
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        // Only after the resume does the test wait for the row to show the pickup address.
        mainController.start().resume()
        waitFor { texts(list).contains("5 Dock Road") }
        assertTrue(texts(list).contains("5 Dock Road"))
    }

    @Test
    fun anOfferRejectedFromTheSheetIsSentWithTheReasonTheDriverPicks() {
        // Maps a reason id to the text the driver sees. The id is what must reach the server.
        Backend.server.rejectionReasons["reason-far"] = "Too far away"
        val main = openMainFromNotification()
        // The main screen loads the reasons the server offers.
        waitFor { SessionManager.getInstance(app).hasRejectionReasons() }
        val payload = Backend.server.addOffer(account, "2 Market Square", "Airport", 60)
        val offerId = org.json.JSONObject(payload).getString("OfferId")
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "NEW_BOOKING_OFFER").putExtra("payload", payload)
        Robolectric.buildService(com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The offer arrives while the main screen is in front, so it is shown in the bottom sheet,
        // as in the acceptance test.
        val sheet = main.supportFragmentManager.findFragmentByTag(BookingOfferBottomDialogFragment.TAG) as BookingOfferBottomDialogFragment
        sheet.requireView().findViewById<View>(R.id.btnReject)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Rejecting opens a sheet of reasons. single() requires exactly one such fragment.
        val reasons = main.supportFragmentManager.fragments.filterIsInstance<com.caltelin.driverapp.bookings.fragments.RejectionReasonBottomSheetDialogFragment>().single()
        textViews(reasons.requireView()).single { it.text == "Too far away" }.performClick()
        waitFor { account.offers[offerId] == "Rejected" }
        assertEquals("Rejected", account.offers[offerId])
        // The server stores the id of the picked reason, not its text.
        assertEquals("reason-far", account.rejectReasons[offerId])
    }
}
