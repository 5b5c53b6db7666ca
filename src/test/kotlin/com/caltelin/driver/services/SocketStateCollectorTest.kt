/*
 * Checks how the driver service's live channel recovers after its token runs out. The test expires
 * tokens on the server, marks the app's stored login as expired, and drops the connection. It then
 * expects a new token and a channel that is connected again.
 */
package com.caltelin.driver.services

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHomeController
import testing.waitFor

/** The driver service's live channel: a drop once the token has run out signs in again and reconnects. */
@RunWith(RobolectricTestRunner::class)
class SocketStateCollectorTest {
    private val account = Backend.server.account("driver@example.com")

    @Test
    fun aDropAfterTheTokenRanOutSignsInAgainAndReconnects() {
        account.status = "Available"
        val home = openHomeController()
        // Other services may start first, so the test takes started services in turn until the
        // driver service's intent appears; first throws if none does.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == Cab9DriverService::class.java.name }
        val service = Robolectric.buildService(Cab9DriverService::class.java, started).create().get()
        val channel = service.components().socketManager
        waitFor { channel.socketConnectedFlow.value && service.mobileState() != null }
        val session = service.userComponentManager.userManager.sessionManager
        val oldToken = session.getToken()
        // The token runs out, on the server and in what the app kept of it.
        Backend.server.expireTokens()
        // Sets .expires in the stored login_response JSON to a past time, so the session treats
        // the kept token as expired too; commit writes it at once, before the drop.
        val kept = org.json.JSONObject(session.preferences.getString("login_response", null)!!).put(".expires", "Thu, 01 Jan 1970 00:00:00 GMT")
        session.preferences.edit().putString("login_response", kept.toString()).commit()

        Backend.server.disconnectDriver(account)
        waitFor { session.getToken() != oldToken && channel.socketConnectedFlow.value }
        assertNotEquals(oldToken, session.getToken())
        assertTrue(channel.socketConnectedFlow.value)
        home.pause().stop().destroy()
    }
}
