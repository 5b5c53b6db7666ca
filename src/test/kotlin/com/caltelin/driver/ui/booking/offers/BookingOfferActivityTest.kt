/*
 * Checks the offer screen that opens when an offer push reaches the home. Before each test a
 * rejection reason is added on the server, pushes are set to be handled at once, and the home
 * waits until its session holds the reasons. offerScreen pushes an offer, takes the activity
 * intent the home started and builds the offer activity from it. Tests cover accepting, which
 * opens the ride page, rejecting with the session's reason, and letting the countdown run out.
 */
package com.caltelin.driver.ui.booking.offers

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment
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
import testing.Backend
import testing.handlePushesAtOnce
import testing.openHomeController
import testing.push
import testing.texts
import testing.waitFor

/** An offer that comes while the newer home is in front: the offer screen, its countdown, accept and reject. */
@RunWith(RobolectricTestRunner::class)
class BookingOfferActivityTest {
    private val account = Backend.server.account("driver@example.com")
    /**
     * The application whose shadow records the activities that the home starts.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun signedInOnTheNewerHome() {
        // Added before the home opens, so the session loads it; the reject test expects it as the
        // only reason.
        Backend.server.rejectionReasons["reason-far"] = "Too far away"
        handlePushesAtOnce()
        home = openHomeController()
        waitFor { home.get().sessionManager.hasRejectionReasons() }
    }

    @After
    fun noReasons() = Backend.server.rejectionReasons.clear()

    /** The offer [payload] is pushed; the offer screen that the home opens for it. */
    private fun offerScreen(payload: String): BookingOfferActivity {
        push("NEW_BOOKING_OFFER", payload)
        // Peeking waits without taking the intent; it is taken just after, so it is used once.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == BookingOfferActivity::class.java.name }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BookingOfferActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(BookingOfferActivity::class.java, started).setup().get()
    }

    @Test
    fun aPushedOfferCountsDownAndIsAcceptedThenItsRidePageOpens() {
        // Besides this one, the driver has one offer still open and one run out.
        account.offers.clear()
        // The -5 has already run out and the 60 is still open, so two offers count as open: that
        // one and the en-route offer.
        Backend.server.addOffer(account, "7 Quay Street", "Harbour", -5)
        Backend.server.addOffer(account, "4 Park Lane", "Museum", 60)
        val payload = Backend.server.addEnRouteOffer(account, "2 Market Square", "Airport", 60)
        val offerId = org.json.JSONObject(payload).getString("OfferId")
        val offer = offerScreen(payload)
        // Opening the offer screen marks the offer Read on the server.
        waitFor { account.offers[offerId] == "Read" }
        assertEquals("Read", account.offers[offerId])
        assertTrue(texts(offer.window.decorView).containsAll(listOf("2 Market Square", "Airport")))
        // Plural text for a count of 2, the still-open offer plus this one.
        val openOffers = app.resources.getQuantityString(R.plurals.driver_offer_count, 2, 2)
        waitFor { offer.binding.offerSubtitle.text.toString() == openOffers }
        assertEquals(openOffers, offer.binding.offerSubtitle.text.toString())
        val countdown = offer.binding.offerTitle
        // A 60-second offer shows 00:5x during its first ten seconds.
        waitFor { countdown.text.startsWith("00:5") }
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("00:5\\d")))

        offer.binding.btnAccept.performClick()
        waitFor { offer.isFinishing }
        assertEquals("Accepted", account.offers[offerId])
        // Accepting creates a booking whose id is "booking-" followed by the offer id.
        assertEquals("booking-$offerId", account.bookings.last().get("Id").asString)
        val next: Intent = shadowOf(offer).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // The home is restarted with the new booking's id under accepted_booking_id.
        assertEquals("booking-$offerId", next.getStringExtra("accepted_booking_id"))

        // The home it opens shows the accepted booking's ride page.
        val rideHome = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        waitFor { rideHome.navController.currentDestination?.id == R.id.bookingProcessFragment }
        assertEquals(R.id.bookingProcessFragment, rideHome.navController.currentDestination?.id)
        val ridePage = rideHome.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        assertTrue(ridePage is IxleMexWebViewFragment && ridePage.isResumed)
        val web = shadowOf(rideHome.ixleMexWebManager!!.binding!!.webView as android.webkit.WebView)
        // The ride page's web view loads a URL that ends with this booking's id.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("&bookingId=booking-$offerId"))
    }

    @Test
    fun anOfferIsRejectedWithAReasonFromTheSession() {
        val payload = Backend.server.addOffer(account, "5 Dock Road", "Museum", 60)
        val offerId = org.json.JSONObject(payload).getString("OfferId")
        val offer = offerScreen(payload)
        offer.binding.btnReject.performClick()
        // Reject opens the reason sheet tagged rejection_reason_dialog.
        waitFor { offer.supportFragmentManager.findFragmentByTag("rejection_reason_dialog")?.view != null }
        val sheet = offer.supportFragmentManager.findFragmentByTag("rejection_reason_dialog") as RejectionReasonBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The only reason listed is the one added in the @Before method.
        assertEquals(listOf("Too far away"), texts(list))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { offer.isFinishing }
        assertEquals("Rejected", account.offers[offerId])
        // The server records the chosen reason's id against the offer.
        assertEquals("reason-far", account.rejectReasons[offerId])
        // The progress bar is hidden again by the time the screen finishes.
        assertEquals(View.GONE, offer.binding.pBarBookingOffer.visibility)
    }

    @Test
    fun anOfferNobodyAnswersClosesWhenItsCountdownEnds() {
        // The offer runs for 3 seconds.
        val payload = Backend.server.addOffer(account, "9 Mill Lane", "Harbour", 3)
        val offerId = org.json.JSONObject(payload).getString("OfferId")
        val offer = offerScreen(payload)
        waitFor { account.offers[offerId] == "Read" }
        assertTrue(!offer.isFinishing)
        // Advancing the main looper's clock 4 seconds moves past the 3-second countdown without
        // real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        waitFor { offer.isFinishing }
        assertTrue(offer.isFinishing)
        // Nobody answered, so the offer stays Read and is neither accepted nor rejected.
        assertEquals("Read", account.offers[offerId])
    }
}
