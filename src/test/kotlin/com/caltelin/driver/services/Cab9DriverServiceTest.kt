/*
 * Runs the driver service against the test backend. Opening home must start the service, and its
 * live channel must connect. A simulated GPS fix and the shift status must then both reach the
 * server's account record. Location permissions and an enabled GPS provider are set up before home
 * opens.
 */
package com.caltelin.driver.services

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.waitFor

/** The service home starts: an on-duty driver's location fixes and shift status go to the server over the live channel. */
@RunWith(RobolectricTestRunner::class)
class Cab9DriverServiceTest {

    @Test
    fun anOnDutyDriversFixesAndShiftStatusReachTheServerOverTheLiveChannel() {
        // The status is set and both lists are cleared, so the first recorded location and shift
        // update belong to this run.
        val account = Backend.server.account("driver@example.com")
        account.status = "Available"
        account.locations.clear()
        account.shiftUpdates.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val home = openHome()
        // The next service home starts must be this one. Robolectric only records started
        // services, so the test then creates it from that intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(Cab9DriverService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(Cab9DriverService::class.java, started).create().get()
        waitFor { service.components().socketManager.socketConnectedFlow.value && service.mobileState() != null }

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5007; longitude = -0.1246; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(locationManager).simulateLocation(fix)
        waitFor { account.locations.isNotEmpty() }

        // The first recorded message must carry the fix's coordinates and the account's id as
        // DriverId.
        val sent = account.locations.first()
        assertEquals(51.5007, sent.get("Latitude").asDouble, 1e-6)
        assertEquals(-0.1246, sent.get("Longitude").asDouble, 1e-6)
        assertEquals(account.id, sent.get("DriverId").asString)

        // The shift status goes out on the channel too, a few seconds after the start.
        waitFor { account.shiftUpdates.isNotEmpty() }
        assertEquals("Available", account.shiftUpdates.first().get("Status").asString)
        home.finish()
    }
}
