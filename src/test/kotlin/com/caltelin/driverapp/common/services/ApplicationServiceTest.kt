/*
 * Runs the location service end to end against the server. The driver is taken offline and then
 * online, granted location permission, and put on shift from the main screen before the service is
 * started. The test then feeds location fixes until one reaches the account. Next it registers a
 * local broadcast receiver for the price and booking updates the server pushes. Finally it fires
 * the service's scheduled alarm to see the service start again. All steps share one account and
 * one main controller, which is destroyed at the end.
 */
package com.caltelin.driverapp.common.services

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.json.JSONObject
import testing.waitFor
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.goOnline
import testing.openButterKnifeTaps
import testing.openMainController
import testing.simulateFix
import testing.startRequestedService
import testing.startShift

/** The older generation's location service, started when the driver goes online on the main screen, and its live channel. */
@RunWith(RobolectricTestRunner::class)
class ApplicationServiceTest {
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anOnlineDriversFixesReachTheServerTheServersUpdatesReachTheAppAndItsAlarmKeepsTheServiceRunning() {
        // Resetting the status and clearing stored locations means the later checks see only what
        // this run sends.
        account.status = "Offline"
        account.locations.clear()
        openButterKnifeTaps()
        goOnline()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = openMainController()
        startShift(main.get())
        startRequestedService(ApplicationService::class.java)

        // A fix is sent once the channel is open (until then it asks the channel to connect);
        // the service asks for a fix every five seconds.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Runs up to ten rounds. Each round sends a fix, sleeps 200 ms for background work, then
        // advances the main looper five seconds to reach the service's next request. Rounds after
        // the first location arrives do nothing.
        repeat(10) {
            if (account.locations.isEmpty()) {
                simulateFix(51.5007, -0.1246)
                Thread.sleep(200)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            }
        }
        // first() fails if no location reached the server within the ten rounds.
        val sent = account.locations.first()
        assertEquals(51.5007, sent.get("Latitude").asDouble, 1e-6)
        assertEquals(account.id, sent.get("DriverId").asString)

        // The server's price and booking updates reach the app's receivers.
        val updates = mutableListOf<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each broadcast adds whichever extra it carries, with price_update checked first,
                // so one list records both kinds in arrival order.
                updates += intent.getStringExtra("price_update") ?: intent.getStringExtra("detail_update")
            }
        }
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // One filter holds both actions, so the single receiver gets price and detail updates
        // alike.
        broadcasts.registerReceiver(receiver, IntentFilter("com.caltelin.driverapp.ACTION_BOOKING_PRICE_UPDATE").apply { addAction("com.caltelin.driverapp.ACTION_BOOKING_DETAIL_UPDATE") })
        Backend.server.sendToDriver(account, "BOOKING_PRICE_UPDATE", mapOf("BookingId" to "b-1", "Price" to 12.5))
        // Waiting for each update before sending the next keeps the list order fixed for the index
        // checks below.
        waitFor { updates.size == 1 }
        Backend.server.sendToDriver(account, "BOOKING_UPDATE", mapOf("BookingId" to "b-1", "BookingStatus" to "Arrived"))
        waitFor { updates.size == 2 }
        assertEquals(12.5, JSONObject(updates[0]!!).getDouble("Price"), 1e-6)
        assertEquals("Arrived", JSONObject(updates[1]!!).getString("BookingStatus"))
        broadcasts.unregisterReceiver(receiver)

        // Its repeating alarm starts it again while the driver is on shift.
        val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Drains every service start recorded so far, so the check below sees only the start the
        // alarm causes.
        while (shadowOf(app).nextStartedService != null) continue
        // Sending the alarm's PendingIntent acts as the alarm going off. The idle lets the
        // resulting start reach the application.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ApplicationService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        main.pause().stop().destroy()
    }
}
