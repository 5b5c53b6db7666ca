/*
 * Tests the home tab's two map panels against the shared backend. Setup takes the driver offline
 * with location permission granted, opens the main screen, starts the offline location service the
 * screen asked for and feeds it a fix at 51.5, -0.12. The zone overview then ranks the server's
 * zones by distance from that fix and counts pool jobs per time window. The heatmap draws only
 * recent pickup stops as a tile overlay. Teardown empties the server's zones and job pool, so
 * other tests start without them.
 */
package com.caltelin.driverapp.common.fragments

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driverapp.common.activities.MainActivity
import com.caltelin.driverapp.common.services.OfflineLocationTrackerService
import com.excel.cab9.driversapp.R
import dispatch.DispatchServer
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.TileProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.Backend
import testing.goOnline
import testing.openButterKnifeTaps
import testing.openMainController
import testing.simulateFix
import testing.startRequestedService
import testing.texts
import testing.waitFor

/** The older home tab's map panels: the zone overview and the demand heatmap. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = Backend.server.account("driver@example.com")
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun offlineWithLocation() {
        // Reset because the account object is shared and another test may have left it online.
        account.status = "Offline"
        openButterKnifeTaps()
        goOnline()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main = openMainController()
        // An offline driver's home starts the offline location service, as Android would; it gets a fix.
        startRequestedService(OfflineLocationTrackerService::class.java)
        // This fix lies exactly at the Centre zone's middle, which is why Centre is listed before
        // Docks.
        simulateFix(51.5, -0.12, LocationManager.NETWORK_PROVIDER)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun closeMain() {
        Backend.server.zones.clear()
        Backend.server.jobPool.clear()
        main.pause().stop().destroy()
    }

    @Test
    fun theZoneOverviewCountsTheServersBookingsByZoneNearestFirst() {
        Backend.server.zones.add(DispatchServer.Zone("Docks", 51.5, -0.02, 2.0))
        // Both zones have the same 2.0 size; only their longitude differs, so only distance from
        // the fix decides the order.
        Backend.server.zones.add(DispatchServer.Zone("Centre", 51.5, -0.12, 2.0))
        // The jobs are 10 and 50 minutes out, both next to Centre. The windows count up
        // cumulatively: now none, 15 minutes 1, 30 minutes 1, 60 minutes 2. Docks gets none.
        Backend.server.addPoolJob("4 Mill Lane", 51.501, -0.121, "Airport", Instant.now().plus(Duration.ofMinutes(10)), 20.0, false)
        Backend.server.addPoolJob("6 Mill Lane", 51.502, -0.122, "Station", Instant.now().plus(Duration.ofMinutes(50)), 20.0, false)

        main.get().findViewById<View>(R.id.img_open_zonal_overview)!!.performClick()
        val list = main.get().findViewById<RecyclerView>(R.id.list_zonal_overview)!!
        // Two rows are expected, one per zone.
        waitFor { list.childCount == 2 }
        // Area, now, 15, 30 and 60 minutes, drivers; "-" for none.
        assertEquals(listOf("Centre", "-", "1", "1", "2", "-", "Docks", "-", "-", "-", "-", "-"), texts(list))
    }

    @Test
    fun theHeatmapDrawsTheServersPickupsOfTheLastQuarterHour() {
        Backend.server.addStop(51.5007, -0.1246, 10)   // London, in the last 15 minutes
        Backend.server.addStop(48.8566, 2.3522, 45)    // Paris, before them
        lateinit var map: GoogleMap
        // The map is captured from the async callback; waitFor below keeps running the looper
        // until that callback has run and the overlay exists.
        main.get().findViewById<MapView>(R.id.map)!!.getMapAsync { map = it }

        main.get().findViewById<View>(R.id.img_toggle_heatmap)!!.performClick()
        waitFor { map.tileOverlays.isNotEmpty() }
        // single() fails if toggling added more than one overlay.
        val heatmap = map.tileOverlays.single().tileProvider
        // Zoom-10 tiles: London's is drawn, Paris's is not.
        assertTrue(heatmap.getTile(511, 340, 10).data != null)
        assertEquals(TileProvider.NO_TILE, heatmap.getTile(518, 352, 10))
    }
}
