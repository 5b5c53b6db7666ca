/*
 * Checks the job history page opened from the account menu. Three bookings are added to the fake
 * server: completed two days ago, completed thirty days ago, and allocated three hours ahead. Only
 * the first should appear, as the single history row.
 */
package com.caltelin.driver.ui.booking.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.AccountMenuItem
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.openHome
import testing.texts
import testing.waitFor
import java.time.Duration
import java.time.Instant

/** The account menu's job history: the driver's completed bookings of the last week. */
@RunWith(RobolectricTestRunner::class)
class BookingHistoryFragmentTest {
    /**
     * The server account whose bookings the history page reads.
     */
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun noBookings() = account.bookings.clear()

    @Test
    fun theJobHistoryRowListsTheLastWeeksCompletedBookings() {
        // Completed within the last week, so this is the one row expected.
        Backend.server.addBooking(account, "4 Mill Lane", "Heathrow Airport", Instant.now().minus(Duration.ofDays(2)), "Completed")
        // Completed but thirty days ago, outside the week.
        Backend.server.addBooking(account, "8 Old Road", "Luton Airport", Instant.now().minus(Duration.ofDays(30)), "Completed")
        // Still ahead and only Allocated, so not history.
        Backend.server.addBooking(account, "6 Mill Lane", "Gatwick Airport", Instant.now().plus(Duration.ofHours(3)), "Allocated")
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        // More than three rows must exist before the job-history row can be tapped by its
        // position.
        waitFor { (home.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) > 3 }
        // The menu rows follow AccountMenuItem's order, so the enum's ordinal is the row index.
        home.findViewById<RecyclerView>(R.id.menu_list)!!.getChildAt(AccountMenuItem.JOB_HISTORY.ordinal).performClick()
        waitFor { home.findViewById<RecyclerView>(R.id.historyList)?.childCount == 1 }
        assertEquals(R.id.jobHistoryFragment, home.navController.currentDestination!!.id)
        val rows = texts(home.findViewById<RecyclerView>(R.id.historyList)!!)
        assertTrue(rows.toString(), "4 Mill Lane" in rows && "Heathrow Airport" in rows)
        assertFalse("8 Old Road" in rows || "6 Mill Lane" in rows)
    }
}
