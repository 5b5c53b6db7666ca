/*
 * Tests the older home's street-hail flow against the shared test server. A driver online with a
 * fix inside the zone sees the button, opens LanraTroBookingActivity, searches for a drop-off,
 * swipes to book and confirms a dialog. Before each test the account is put online with a shift
 * and the location service started; after each, the zone is cleared and the main screen destroyed.
 * StreetGeocoder replaces the platform geocoder, so the pickup always resolves to one fixed line.
 * The booking's JSON on the server is read back to check its stops and its LanraTro or AsDirected
 * flag.
 */
package com.caltelin.driverapp.bookings.activities

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driverapp.common.activities.MainActivity
import com.caltelin.driverapp.common.services.ApplicationService
import com.caltelin.driverapp.ixlemex.IxleMexWebFragment
import com.excel.cab9.driversapp.R
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.goOnline
import testing.openButterKnifeTaps
import testing.openMainController
import testing.simulateFix
import testing.startRequestedService
import testing.startShift
import testing.texts
import testing.waitFor

/** The phone's geocoder, which finds the street the driver stands in. */
@Implements(Geocoder::class)
class StreetGeocoder {
    /**
     * Robolectric calls this in place of Geocoder.getFromLocation; the coordinates and maxResults
     * are ignored, and the result is always one UK address with a single line.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.UK).apply { setAddressLine(0, "10 Downing Street, London") })
}

/** Street-hail bookings from the older home screen: the button in the zone, the drop-off search, the booking. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoder::class])
class LanraTroBookingActivityTest {
    /**
     * JUnit makes a new instance per test, so this is fetched each time; the server behind it is
     * shared.
     */
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in onlineInTheZone before every test, so closeMain can always destroy it.
     */
    private lateinit var main: ActivityController<MainActivity>

    /**
     * Order matters: the account is reset to offline with no shift end before goOnline, and
     * permissions are granted before openMainController builds the screen that startShift then
     * uses.
     */
    @Before
    fun onlineInTheZone() {
        account.status = "Offline"
        account.shiftEnd = null
        account.bookings.clear()
        Backend.server.lanraTroZone = Backend.centralLondon
        openButterKnifeTaps()
        goOnline()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main = openMainController()
        startShift(main.get())
        // Going online starts the location service, as Android would.
        startRequestedService(ApplicationService::class.java)
    }

    @After
    fun closeMain() {
        // Clears the zone on the shared server so later tests start outside any zone.
        Backend.server.lanraTroZone = null
        main.pause().stop().destroy()
    }

    /**
     * Idling the main looper runs whatever the fix posted before the caller looks at the screen.
     */
    private fun fixAt(latitude: Double, longitude: Double) {
        simulateFix(latitude, longitude)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A getter, so each read looks the view up on the current main activity.
     */
    private val streetHailButton get() = main.get().findViewById<View>(R.id.btn_lanraTro)!!

    /** Opens the street-hail screen from home's button, in the zone. */
    private fun openStreetHail(): Pair<LanraTroBookingActivity, android.content.Intent> {
        // A fix inside the zone, so the button becomes visible.
        fixAt(51.5, -0.12)
        waitFor { streetHailButton.visibility == View.VISIBLE }
        streetHailButton.performClick()
        val request = shadowOf(main.get()).nextStartedActivityForResult.intent
        // The request is returned too, so a caller can hand the screen's result back to main.
        return Robolectric.buildActivity(LanraTroBookingActivity::class.java, request).setup().get() to request
    }

    /** Swipes the booking button all the way across. */
    private fun swipe(screen: LanraTroBookingActivity) {
        val button = screen.findViewById<View>(R.id.btn_ride_action)!!
        // Down at x 0 and up at the button's full width, 50 ms later at the same height, makes one
        // swipe from edge to edge.
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, button.width.toFloat(), 10f, 0))
    }

    private fun search(screen: LanraTroBookingActivity, text: String) {
        screen.findViewById<EditText>(R.id.edit_drop_location)!!.setText(text)
    }

    @Test
    fun theButtonShowsOnlyInTheZoneAndTheRideToThePickedPlaceOpensItsRidePage() {
        // A fix outside the zone keeps the button hidden.
        fixAt(51.6, -0.3)
        assertEquals(View.GONE, streetHailButton.visibility)

        val (screen, request) = openStreetHail()
        assertEquals("10 Downing Street, London", screen.txtPickupLocation.text.toString())
        search(screen, "station")
        val list = screen.findViewById<RecyclerView>(R.id.google_predictions_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        // Only places matching the search text are listed.
        assertTrue(texts(list).containsAll(listOf("Bank Station", "King's Cross Station", "Victoria Station")))
        assertTrue("Baker Street" !in texts(list))
        (testing.textViews(list).single { it.text == "Victoria Station" }.parent as View).performClick()
        // The test treats a nonzero dropLat as the pick having resolved to coordinates.
        waitFor { screen.dropLat != 0.0 }

        swipe(screen)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }

        val booking = account.bookings.single()
        // A booking with a picked drop-off carries the LanraTro flag and two stops.
        assertEquals(true, booking.get("LanraTro").asBoolean)
        val stops = booking.getAsJsonArray("BookingStops").map { it.asJsonObject.get("StopSummary").asString }
        assertEquals(listOf("10 Downing Street, London", "Victoria Station, London SW1, UK"), stops)
        // Main learns of the booking only when the result is passed back here; it then shows the
        // ride page for the booking's Id.
        shadowOf(main.get()).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val ridePage = main.get().activeFragment as IxleMexWebFragment
        assertEquals(booking.get("Id").asString, ridePage.requireArguments().getString("booking_Id"))
    }

    @Test
    fun aDropOffEditedAfterAPickIsNotBookedToThePickedPlace() {
        val (screen, _) = openStreetHail()
        search(screen, "station")
        val list = screen.findViewById<RecyclerView>(R.id.google_predictions_list_recyclerView)!!
        waitFor { list.childCount > 0 }
        (testing.textViews(list).single { it.text == "Victoria Station" }.parent as View).performClick()
        waitFor { screen.dropLat != 0.0 }
        // Editing the text after the pick leaves no picked place, so the booking goes out as
        // directed.
        search(screen, "Baker")
        swipe(screen)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        assertEquals(true, account.bookings.single().get("AsDirected").asBoolean)
    }

    @Test
    fun withNoDropOffTheRideIsBookedAsDirected() {
        val (screen, _) = openStreetHail()
        swipe(screen)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // With no drop-off, the dialog asks to start an as-directed booking.
        assertEquals(screen.getString(R.string.start_flag_down_as_directed_booking), confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        val booking = account.bookings.single()
        assertEquals(true, booking.get("AsDirected").asBoolean)
    }

    @Test
    fun aSearchWithNoMatchListsNothing() {
        val (screen, _) = openStreetHail()
        search(screen, "nowhere at all")
        waitFor { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        // The toast's only text is the location error string, and no rows are listed.
        assertEquals(listOf(screen.getString(R.string.google_location_error)), texts(org.robolectric.shadows.ShadowToast.getLatestToast().view!!))
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.google_predictions_list_recyclerView)!!.childCount)
    }
}
