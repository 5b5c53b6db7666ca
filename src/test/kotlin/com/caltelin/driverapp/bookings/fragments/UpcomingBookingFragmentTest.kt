/*
 * Drives the upcoming-bookings tab of the main screen against the shared test backend. Setup
 * clears the account's bookings, adds one allocated booking an hour ahead, opens the main screen
 * on that tab and waits for its first row. Each test changes the backend's stored bookings first
 * and sends a push afterwards, because the tab only picks up a change once a push reaches it. The
 * list, the empty layout and the tab badge are then read back through their view ids, after
 * waitFor has let queued work run.
 */
package com.caltelin.driverapp.bookings.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driverapp.common.activities.MainActivity
import com.excel.cab9.driversapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testing.Backend
import testing.handlePushesAtOnce
import testing.goOnline
import testing.openMainController
import testing.push
import testing.texts
import testing.waitFor

/** The older main screen's upcoming tab follows the dispatcher's pushes while it shows. */
@RunWith(RobolectricTestRunner::class)
class UpcomingBookingFragmentTest {
    /**
     * The same account object the server answers from, so editing its bookings changes what the
     * next fetch returns.
     */
    private val account = Backend.server.account("driver@example.com")
    private lateinit var main: ActivityController<MainActivity>
    /**
     * The id the server gave the setup's booking, used to name it in push payloads.
     */
    private lateinit var firstId: String

    @Before
    fun upcomingTabWithOneBooking() {
        // Set before the main screen opens, so it holds for every push sent in this class.
        handlePushesAtOnce()
        account.bookings.clear()
        goOnline()
        // 3600 seconds puts the booking one hour ahead, and the status Allocated is what makes it
        // belong in the upcoming list.
        firstId = Backend.server.addBooking(account, "3 Quay Street", "Central Station", Instant.now().plusSeconds(3600), "Allocated")
        main = openMainController()
        main.get().findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_upcoming
        // childCount counts rows that have been laid out, so this waits for both the fetch and the
        // first draw.
        waitFor { list().childCount > 0 }
    }

    /**
     * The trailing let turns the controller chain into Unit, so the expression body returns
     * nothing.
     */
    @After
    fun closeMain() = main.pause().stop().destroy().let { }

    private fun list() = main.get().findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!

    @Test
    fun aNewBookingAppearsInTheListAndItsBadge() {
        Backend.server.addBooking(account, "9 Old Road", "Harbour", Instant.now().plusSeconds(7200), "Allocated")
        // The payload is empty, so the new booking can only be found by refetching; the booking
        // added above must exist before this push is sent.
        push("NEW_BOOKING", "{}", "Booking allocated", "9 Old Road")
        waitFor { list().adapter!!.itemCount == 2 }
        assertEquals(2, list().adapter!!.itemCount)
        val tabs = main.get().findViewById<BottomNavigationView>(R.id.main_tabs)!!
        // The badge follows the list size: one booking from setup plus one new booking gives 2.
        assertEquals(2, tabs.getBadge(R.id.tab_upcoming)!!.number)
    }

    @Test
    fun anUnallocatedBookingLeavesTheListOnlyWhenThePushNamesIt() {
        account.bookings.clear()
        push("BOOKING_UNALLOCATED", "{}", "Booking taken off", "3 Quay Street")
        val empty = main.get().findViewById<View>(R.id.no_bookings_layout)!!
        waitFor { empty.visibility == View.VISIBLE }
        // Here waitFor is expected to run out without the layout showing. The assertion then
        // proves that a push with no BookingId leaves the list as it was, even though the server
        // now has no bookings.
        assertEquals(View.GONE, empty.visibility)

        push("BOOKING_UNALLOCATED", """{"BookingId":"$firstId"}""", "Booking taken off", "3 Quay Street")
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun aBookingNoLongerAllocatedLeavesTheListAndItsBadge() {
        val tabs = main.get().findViewById<BottomNavigationView>(R.id.main_tabs)!!
        Backend.server.addBooking(account, "9 Old Road", "Harbour", Instant.now().plusSeconds(7200), "Allocated")
        push("NEW_BOOKING", "{}", "Booking allocated", "9 Old Road")
        waitFor { tabs.getBadge(R.id.tab_upcoming)?.number == 2 }
        // Every stored booking, the new one included, becomes Cancelled, so the refetch after the
        // push finds nothing allocated.
        account.bookings.forEach { it.addProperty("BookingStatus", "Cancelled") }
        push("BOOKING_UNALLOCATED", """{"BookingId":"$firstId"}""", "Booking taken off", "3 Quay Street")
        val empty = main.get().findViewById<View>(R.id.no_bookings_layout)!!
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list().visibility)
        // With no bookings left, the badge is removed entirely rather than set to zero.
        assertEquals(null, tabs.getBadge(R.id.tab_upcoming))
    }

    @Test
    fun aChangedBookingShowsItsNewStops() {
        // Edits the first stop of the only stored booking in place; the list shows the change only
        // after the push naming that booking arrives.
        account.bookings.single().getAsJsonArray("BookingStops")[0].asJsonObject.addProperty("StopSummary", "5 New Street")
        push("BOOKING_CHANGED", """{"BookingId":"$firstId"}""", "Booking changed", "Pickup moved")
        waitFor { "5 New Street" in texts(list()) }
        assertTrue("5 New Street" in texts(list()))
    }
}
