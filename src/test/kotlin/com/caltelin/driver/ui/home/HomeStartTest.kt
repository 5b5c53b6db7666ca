/*
 * Checks what the home does on its own after sign-in: the street-hail button following the
 * driver's position, the zone panel's counts, the heatmap hiding at close zoom, the
 * current-booking chip and the avatar's description. Setup puts the account online with an open
 * shift, no bookings and location granted. Teardown clears the server's lanraTroZone, zones and
 * job pool, which Backend.server would otherwise keep for later tests. Each test sets server data
 * first, opens the home, then sends positions, clicks or refreshes and waits for views to change.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.view.View
import com.caltelin.driver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import dispatch.DispatchServer
import java.time.Duration
import java.time.Instant
import testing.texts
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.simulateFix
import testing.startRequestedService
import testing.waitFor

/** What the newer home starts by itself once signed in: its view models' loads and the pieces that follow them. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun onlineWithLocation() {
        account.status = "Available"
        account.shiftStart = java.time.Instant.now()
        account.shiftEnd = "2030-01-01T00:00:00Z"
        account.bookings.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    @After
    fun noStreetHailsNorZones() {
        Backend.server.lanraTroZone = null
        Backend.server.zones.clear()
        Backend.server.jobPool.clear()
    }

    @Test
    fun theStreetHailButtonShowsOnlyInsideAZoneOfTheServers() {
        Backend.server.lanraTroZone = Backend.centralLondon
        val home = openHome()
        // The home starts the driver service, as Android would; it tracks the driver's fixes.
        startRequestedService(com.caltelin.driver.services.Cab9DriverService::class.java)
        val button = home.findViewById<View>(R.id.btn_lanra_tro)!!
        waitFor { home.appConfigViewModel.hasZones() && home.homeViewModel.currentMobileState() != null }
        // Fixes keep coming, as the phone's GPS sends them, until the tracking has picked one up.
        waitFor { simulateFix(51.50, -0.12); button.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, button.visibility)
        // Moving the position to 48.85, 2.35 must hide the button again, with positions repeated
        // until the tracking takes the new one.
        waitFor { simulateFix(48.85, 2.35); button.visibility == View.GONE }
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun theZonePanelShowsTheServersCountsNearestFirst() {
        Backend.server.zones.add(DispatchServer.Zone("Docks", 51.5, -0.02, 2.0))
        Backend.server.zones.add(DispatchServer.Zone("Centre", 51.5, -0.12, 2.0))
        // Both jobs lie beside Centre's point, 10 and 50 minutes ahead, and neither is due now.
        Backend.server.addPoolJob("4 Mill Lane", 51.501, -0.121, "Airport", Instant.now().plus(Duration.ofMinutes(10)), 20.0, false)
        Backend.server.addPoolJob("6 Mill Lane", 51.502, -0.122, "Station", Instant.now().plus(Duration.ofMinutes(50)), 20.0, false)
        val home = openHome()
        // The position is set exactly on Centre's point, so Centre is the nearest zone and heads
        // both the list and the title.
        simulateFix(51.5, -0.12)
        home.findViewById<View>(R.id.img_zone_overview)!!.performClick()
        val list = home.findViewById<RecyclerView>(R.id.rv_zones)!!
        waitFor { list.childCount == 2 }
        // Area, now, within 15, 30 and 60 minutes, then the drivers.
        assertEquals(listOf("Centre", "0", "1", "1", "2"), texts(list).take(5))
        // For Centre, no job is due now, the 10-minute job counts within 15 and within 30 minutes,
        // and both jobs count within 60 minutes. Each row has six texts, so Docks starts after
        // drop(6).
        assertEquals(listOf("Docks", "0", "0", "0", "0"), texts(list).drop(6).take(5))
        assertEquals("Centre", home.findViewById<TextView>(R.id.zone_title_view)!!.text.toString())
        assertTrue(home.findViewById<View>(R.id.layout_zone_overview)!!.isShown)
    }

    @Test
    fun theHeatmapHidesWhileTheMapIsZoomedInPast13AndAHalf() {
        Backend.server.addStop(51.5007, -0.1246, 10)
        val home = openHome()
        home.findViewById<View>(R.id.img_heatmap)!!.performClick()
        home.findViewById<View>(R.id.filter_all_zones)!!.performClick()
        waitFor { home.heatmapOverlay != null }
        val map = home.googleMap!!
        // Zoom 15 is past 13.5, so the overlay must be hidden, and moving back to 12 must show it
        // again. Each visibility is checked straight after its camera move, with no wait.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.5, -0.12), 15f))
        assertFalse(home.heatmapOverlay!!.isVisible)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.5, -0.12), 12f))
        assertTrue(home.heatmapOverlay!!.isVisible)
    }

    @Test
    fun theCurrentBookingChipShowsWhileTheDriverIsOnABooking() {
        // A booking starting now with status InProgress puts the driver on a booking, so the chip
        // must show.
        Backend.server.addBooking(account, "1 High Street", "Airport", Instant.now(), "InProgress")
        val home = openHome()
        val chip = home.findViewById<View>(R.id.txt_current_booking)!!
        waitFor { chip.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, chip.visibility)

        account.bookings.clear()
        // With no bookings on the server, refreshStatus must hide the chip.
        home.homeViewModel.refreshStatus()
        waitFor { chip.visibility == View.GONE }
        assertEquals(View.GONE, chip.visibility)

        // Under way again, the chip opens the booking's page.
        val id = Backend.server.addBooking(account, "2 Mill Lane", "Station", Instant.now(), "OnRoute")
        home.homeViewModel.refreshStatus()
        waitFor { chip.visibility == View.VISIBLE }
        chip.performClick()
        waitFor { home.navController.currentDestination?.id == R.id.bookingDetailFragment }
        assertEquals(R.id.bookingDetailFragment, home.navController.currentDestination!!.id)
        assertEquals(id, home.navController.currentBackStackEntry!!.arguments!!.getString("bookingId"))
    }

    @Test
    fun theAvatarShowsTheSignedInDriver() {
        val home = openHome()
        val avatar = home.findViewById<View>(R.id.img_avatar)!!
        // The description is the first and last name joined by a space, and it is waited for
        // because it is set after the home opens.
        waitFor { avatar.contentDescription == "${account.firstName} ${account.lastName}" }
        assertEquals("${account.firstName} ${account.lastName}", avatar.contentDescription)
    }
}
