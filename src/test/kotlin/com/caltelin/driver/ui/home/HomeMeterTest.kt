/*
 * Checks that a running fare reported by the Bluetooth meter creates a street-hail booking, even
 * while the home shows its account menu. A Robolectric shadow replaces Geocoder's listener-based
 * getFromLocation so that any position resolves to one set address, which the booking sent to
 * Backend.server must carry. The test sets up an online account with an open shift and no
 * bookings, the server's lanraTroZone, location permission and a position. It then emits
 * AccessorState into the meter's event flow and waits for the server to hold a booking.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.AccessorState
import com.caltelin.driver.R
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import testing.Backend
import testing.openHomeController
import testing.simulateFix
import testing.waitFor

/** The phone's geocoder (the listener form that API 33 and later use), which finds the street the driver stands in. */
@Implements(Geocoder::class)
class ListeningStreetGeocoder {
    /**
     * Ignores the coordinates and maxResults and answers at once with a single UK address, so the
     * booking's pickup is the same wherever the driver stands.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(mutableListOf(Address(Locale.UK).apply { setAddressLine(0, "10 Downing Street, London") }))
}

/** The taxi meter's signals on the newer home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ListeningStreetGeocoder::class])
class HomeMeterTest {
    private val account = Backend.server.account("driver@example.com")

    @After
    fun noStreetHails() {
        // Backend.server is reached statically and would keep this zone for later tests.
        Backend.server.lanraTroZone = null
    }

    @Test
    fun theMeterStartingAwayFromTheHomesTabsStartsAStreetHailAsDirected() {
        account.status = "Available"
        account.shiftStart = java.time.Instant.now()
        account.shiftEnd = "2030-01-01T00:00:00Z"
        account.bookings.clear()
        Backend.server.lanraTroZone = Backend.centralLondon
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val controller = openHomeController()
        val home = controller.get()
        // The driver is placed at 51.50, -0.12, and the geocoder shadow turns that position into
        // the address checked below.
        simulateFix(51.50, -0.12)
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { home.navController.currentDestination?.id == R.id.accountMenuFragment }

        // The connected meter reports that a fare is running.
        home.lifecycleScope.launch { home.homeViewModel.userComponentManager.bluetoothMeterHandler().getEventsFlow().emit(AccessorState) }
        // emit is a suspending call, so it runs in the activity's lifecycleScope. The booking must
        // then reach the server with AsDirected true, and the driver's status must become OnJob.
        waitFor { account.bookings.isNotEmpty() }
        val booking = account.bookings.single()
        assertTrue(booking.toString(), booking.toString().contains("10 Downing Street, London"))
        assertTrue(booking.get("AsDirected").asBoolean)
        assertEquals("OnJob", account.status)
        // The activity is taken through to destroyed so it does not stay running into later tests.
        controller.pause().stop().destroy()
    }
}
