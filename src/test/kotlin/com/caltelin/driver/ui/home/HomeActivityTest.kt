/*
 * Checks the home screen after sign-in: its start destination under the bottom navigation, the
 * driver going online, on break and offline, the shift-end picker, the heatmap's tiles, the online
 * timer, and the messages the ride page's web view receives. The @Before hook makes the account
 * offline with no shift and grants the location permissions, so each test starts from the same
 * state. Tests act through the views or the home's view model and read the server account's fields
 * to see what the app sent.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.model.LoadStateKind
import com.caltelin.driver.R
import com.google.android.gms.maps.model.TileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.openHome
import testing.simulateFix
import testing.startRequestedService
import testing.waitFor

/** After sign-in, home: its screen under the bottom navigation, the driver's status and shift. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun offlineWithLocation() {
        account.status = "Offline"
        account.shiftStart = null
        account.shiftEnd = null
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * The !! fails on a missing view; only VISIBLE counts as shown, so INVISIBLE and GONE both
     * give false.
     */
    private fun HomeActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun homeShowsItsScreenUnderTheBottomNavigation() {
        val home = openHome()
        assertEquals(R.id.nav_home, home.navController.currentDestination!!.id)
        assertEquals(R.id.nav_home, home.binding.bottomNavigationView.selectedItemId)
        // The start-shift button is checked only after the first mobile state has loaded.
        waitFor { home.homeViewModel.currentMobileState() != null }
        assertTrue(home.shown(R.id.btn_start_shift))
    }

    @Test
    fun theDriverGoesOnlineThenOnBreakThenOffline() {
        val home = openHome()
        home.findViewById<View>(R.id.btn_go_online)!!.performClick()
        waitFor { home.shown(R.id.card_online_timer) }
        assertEquals("Available", account.status)
        assertEquals(false, home.shown(R.id.btn_start_shift))

        // Each triple holds the row to pick in the status dialog, the status the server must then
        // hold and the view model's state kind: row 1 gives OnBreak, row 2 gives Offline.
        for ((choice, status, kind) in listOf(Triple(1, "OnBreak", LoadStateKind.ON_BREAK), Triple(2, "Offline", LoadStateKind.OFFLINE))) {
            home.findViewById<View>(R.id.card_driver_status)!!.performClick()
            // Waiting for a showing dialog avoids picking up an older, dismissed one.
            waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // performItemClick with a null view chooses that row of the dialog's list.
            dialog.listView.performItemClick(null, choice, choice.toLong())
            waitFor { home.homeViewModel.currentMobileState()?.status == kind }
            assertEquals(status, account.status)
        }
        assertTrue(home.shown(R.id.btn_start_shift))
        assertEquals(false, home.shown(R.id.card_online_timer))
    }

    @Test
    fun goingOnlineWithoutAShiftEndAsksForItAndSendsIt() {
        val home = openHome()
        home.findViewById<View>(R.id.btn_go_online)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(23, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { account.shiftEnd != null }
        // The first argument is the failure message; the stored end time must carry the picked
        // 23:30 after its T separator.
        assertTrue(account.shiftEnd, account.shiftEnd.contains("T23:30"))
        waitFor { home.homeViewModel.currentMobileState()?.shift?.endTime != null }
        // The view model's shift end equals the server's string exactly.
        assertEquals(account.shiftEnd, home.homeViewModel.currentMobileState()!!.shift!!.endTime)
    }

    @Test
    fun theHeatmapDrawsTheServersPointsOfTheChosenWindow() {
        Backend.server.addStop(51.5007, -0.1246, 10)   // London, in the last 30 minutes
        Backend.server.addStop(48.8566, 2.3522, 45)    // Paris, before them
        val home = openHome()
        home.findViewById<View>(R.id.img_heatmap)!!.performClick()
        home.findViewById<View>(R.id.filter_all_zones)!!.performClick()
        // The overlay exists only once the chosen window's points have come back.
        waitFor { home.heatmapOverlay != null }

        val map = home.googleMap!!
        // The map holds exactly one tile overlay, the home's heatmap, fed by the home's provider.
        assertEquals(listOf(home.heatmapOverlay), map.tileOverlays)
        assertEquals(home.heatmapProvider, map.tileOverlays.single().tileProvider)
        assertTrue(home.findViewById<View>(R.id.filter_all_zones)!!.isSelected)
        // Zoom-10 tiles: London's is drawn, Paris's is not.
        assertTrue(home.heatmapProvider!!.getTile(511, 340, 10).data != null)
        // NO_TILE is returned where no point falls in the tile.
        assertEquals(TileProvider.NO_TILE, home.heatmapProvider!!.getTile(518, 352, 10))
    }

    @Test
    fun theOnlineTimerStartsOnceTheShiftsStartIsRead() {
        account.status = "Available"
        val home = openHome()
        waitFor { home.homeViewModel.currentMobileState()?.status == LoadStateKind.ONLINE }
        account.shiftStart = java.time.Instant.now().minusSeconds(60)
        // The shift start is set only after the state has loaded, and the refresh must read it for
        // the timer to start.
        home.homeViewModel.refreshMobileState()
        val time = home.findViewById<android.widget.TextView>(R.id.txt_online_time)!!
        waitFor { time.text.isNotEmpty() }
        // A start 60 seconds ago gives hours 00 and minutes 01.
        assertTrue(time.text.toString(), time.text.startsWith("00:01:"))
    }

    @Test
    fun theOnlineTimerCountsFromTheShiftsStart() {
        account.status = "Available"
        // 3600 + 5 × 60 = 3900 seconds before now, so the timer should read 01:05 and some
        // seconds.
        account.shiftStart = java.time.Instant.now().minusSeconds(3600 + 5 * 60)
        account.shiftEnd = "2030-01-01T00:00:00Z"
        val home = openHome()
        val time = home.findViewById<android.widget.TextView>(R.id.txt_online_time)!!
        waitFor { time.text.isNotEmpty() }
        assertTrue(time.text.toString(), time.text.startsWith("01:05:"))
        assertTrue(home.shown(R.id.card_online_timer))
    }

    /** Each message posted to the page from now on, with the origin it is addressed to, as the web view's engine takes it. */
    private fun WebView.postedMessages(): List<Pair<String, Uri>> {
        val posted = mutableListOf<Pair<String, Uri>>()
        // Swaps the web view's private mProvider for a dynamic proxy of WebViewProvider that
        // records each postMessageToMainFrame call's data and target origin and passes every call
        // on to the original engine.
        val field = WebView::class.java.getDeclaredField("mProvider").apply { isAccessible = true }
        val engine = field.get(this)
        val type = Class.forName("android.webkit.WebViewProvider")
        field.set(this, java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "postMessageToMainFrame") posted += (args[0] as WebMessage).data to args[1] as Uri
            // Methods without arguments get a null args array, hence the empty array when
            // forwarding.
            method.invoke(engine, *(args ?: emptyArray()))
        })
        // The list is live: it fills as messages are posted after this call, and earlier ones are
        // not in it.
        return posted
    }

    @Test
    fun theRidePageIsSentTheDriversFixesAtItsOwnOriginOnly() {
        val home = openHome()
        startRequestedService(com.caltelin.driver.services.Cab9DriverService::class.java)
        // The ride page is opened for one booking id.
        home.navController.navigate(R.id.bookingProcessFragment, bundleOf("bookingId" to "booking-1"))
        waitFor { home.ixleMexWebManager != null }
        val webView = home.ixleMexWebManager!!.binding!!.webView as WebView
        val posted = webView.postedMessages()
        // Only messages whose JSON type is geoLocation count as fixes.
        val fixes = { posted.filter { org.json.JSONObject(it.first).getString("type") == "geoLocation" } }
        // Each poll feeds a new fix, so the wait ends as soon as one has been posted to the page.
        waitFor { simulateFix(51.50, -0.12); fixes().isNotEmpty() }
        val page = Uri.parse(org.robolectric.Shadows.shadowOf(webView).lastLoadedUrl)
        // Every fix, once duplicates are removed, must target exactly the loaded page's scheme and
        // authority, and no other origin.
        assertEquals(listOf("${page.scheme}://${page.authority}"), fixes().map { it.second.toString() }.distinct())
    }
}
