/*
 * Drives the street-hail flow end to end under Robolectric: home passes the driver's fix to the
 * booking page, the page starts a place search, the search's result is handed back by hand, and
 * submitting plus confirming posts one booking to the test server. Activities started for a result
 * are not run by the framework here, so each step builds the next activity from the intent the
 * previous one captured. The street-hail zone is set on the shared server at the start and cleared
 * afterwards.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingActivity
import com.caltelin.driver.ui.search.SearchPlacesActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.openHomeController
import testing.simulateFix
import testing.textViews
import testing.waitFor

/** The newer home's "Pick location": the street-hail page at the driver's position, its drop-off search and its booking. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ListeningStreetGeocoder::class])
class HomeStreetHailTest {
    private val account = Backend.server.account("driver@example.com")

    /**
     * Runs after every test, pass or fail; without it the zone set below would stay on
     * Backend.server, which other tests also read.
     */
    @After
    fun noStreetHails() {
        Backend.server.lanraTroZone = null
    }

    @Test
    fun pickLocationBooksTheRideFromHereToTheChosenDropOff() {
        // Cleared first so the final single() means exactly one booking came from this test.
        account.bookings.clear()
        Backend.server.lanraTroZone = Backend.centralLondon
        // Granted before home is opened, so home starts with location permission already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val controller = openHomeController()
        val home = controller.get()
        // This fix's coordinates must come back as the page's pickup extras, matched to within
        // 1e-6.
        simulateFix(51.50, -0.12)
        home.findViewById<View>(R.id.btn_pick_location)!!.performClick()
        val pageRequest = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(CreateLanraTroBookingActivity::class.java.name, pageRequest.component?.className)
        assertEquals(51.50, pageRequest.getDoubleExtra("pickup_lat", 0.0), 1e-6)
        assertEquals(-0.12, pageRequest.getDoubleExtra("pickup_lng", 0.0), 1e-6)
        // Built from the captured intent, so the page receives the same pickup extras.
        val page = Robolectric.buildActivity(CreateLanraTroBookingActivity::class.java, pageRequest).setup().get()
        val pickup = page.findViewById<TextView>(R.id.txtLanraTroPickupAddress)!!
        waitFor { pickup.text.isNotEmpty() }
        assertEquals("10 Downing Street, London", pickup.text.toString())

        page.findViewById<View>(R.id.txtLanraTroDropAddress)!!.performClick()
        val searchRequest = shadowOf(page).nextStartedActivityForResult.intent
        val search = Robolectric.buildActivity(SearchPlacesActivity::class.java, searchRequest).setup().get()
        search.findViewById<EditText>(R.id.txtSearchPlaces)!!.setText("victoria")
        // The search waits for the typing to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { list.childCount > 0 }
        (textViews(list).single { it.text == "Victoria Station" }.parent as View).performClick()
        waitFor { search.isFinishing }
        // Robolectric does not deliver one built activity's result to another, so the search's
        // result code and data are handed to the page here.
        shadowOf(page).receiveResult(searchRequest, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor { page.findViewById<TextView>(R.id.txtLanraTroDropAddress)!!.text.isNotEmpty() }

        page.findViewById<View>(R.id.submitButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Each stop's StopSummary in order: the pickup first, then the chosen drop-off.
        val stops = account.bookings.single().getAsJsonArray("BookingStops").map { it.asJsonObject.get("StopSummary").asString }
        assertEquals(listOf("10 Downing Street, London", "Victoria Station, London SW1, UK"), stops)
        // The home controller is torn down so its activity does not outlive the test.
        controller.pause().stop().destroy()
    }
}
