/*
 * Drives the home's bookings tab against Backend.server. Two allocated bookings added for the
 * account must show as two rows, and tapping a row must reach the booking detail destination. Once
 * the server holds no bookings, a refresh must reveal the empty panel. The main looper is idled
 * after each navigation so the fragment's views exist before they are looked up.
 */
package com.caltelin.driver.ui.booking.upcoming

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.texts
import testing.waitFor
import java.time.Duration
import java.time.Instant

/** The newer home's upcoming item: the driver's bookings from the server. */
@RunWith(RobolectricTestRunner::class)
class UpcomingBookingsFragmentTest {
    private val account = Backend.server.account("driver@example.com")

    /**
     * Backend.server is reached statically and keeps its accounts between tests, so bookings left
     * by an earlier test would otherwise change the row count checked below.
     */
    @Before
    fun noBookings() = account.bookings.clear()

    @Test
    fun theUpcomingItemListsTheDriversBookingsAndTheirEmptyPanelWhenThereAreNone() {
        Backend.server.addBooking(account, "4 Mill Lane", "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), "Allocated")
        Backend.server.addBooking(account, "6 Mill Lane", "Gatwick Airport", Instant.now().plus(Duration.ofHours(5)), "Allocated")
        val home = openHome()
        home.binding.bottomNavigationView.selectedItemId = R.id.fragmentBookings
        // Idling the main looper runs the pending fragment transaction, so the list's view exists
        // when it is looked up next.
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.upcoming_booking_list_recyclerView)!!
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("4 Mill Lane", "Heathrow Airport")))
        // A row opens its booking's page; back, the list is there again.
        list.getChildAt(0).performClick()
        waitFor { home.navController.currentDestination?.id == R.id.bookingDetailFragment }
        assertEquals(R.id.bookingDetailFragment, home.navController.currentDestination!!.id)
        home.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        // The server's bookings are emptied before the view model reads them again. The empty
        // panel may only be inflated after that read, so its lookup is waited for before its
        // visibility is checked.
        account.bookings.clear()
        home.homeViewModel.refresh()
        waitFor { home.findViewById<View>(R.id.no_bookings_layout) != null }
        val empty = home.findViewById<View>(R.id.no_bookings_layout)!!
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
