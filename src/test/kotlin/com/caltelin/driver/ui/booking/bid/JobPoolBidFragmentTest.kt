/*
 * Exercises the job pool page of the home activity: listing jobs by tab, a bid at the job's price
 * by swipe or from the detail page, auction bids set with the increase and decrease buttons, and
 * archiving by a left swipe. Jobs go into Backend.server's pool through addPoolJob, and the bids
 * and archived jobs the app sent are read back from the account. pool() switches the bottom
 * navigation to the pool and returns its fragment; list() selects a tab and waits for a row text;
 * the swipe helpers call the list's ItemTouchHelper callback directly in place of a drag gesture.
 */
package com.caltelin.driver.ui.booking.bid

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.bidding2.JobPoolBidListFragment
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.openHome
import testing.texts
import testing.waitFor
import java.time.Duration
import java.time.Instant

/** The newer home's job pool: the server's jobs by tab, a bid at the price, an auction bid. */
@RunWith(RobolectricTestRunner::class)
class JobPoolBidFragmentTest {
    /**
     * The backend object is shared, so this account carries state from test to test unless
     * emptyPool clears it.
     */
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun emptyPool() {
        // Clears the pool, bids and archived jobs before each test, so each one sees only the jobs
        // it adds and the bids it makes.
        Backend.server.jobPool.clear()
        account.bids.clear()
        account.archivedJobs.clear()
    }

    private fun HomeActivity.pool(): JobPoolBidFragment {
        // Setting selectedItemId goes through the bottom navigation's listener, as a tap on the
        // item would.
        binding.bottomNavigationView.selectedItemId = R.id.jobPoolBidFragment
        shadowOf(Looper.getMainLooper()).idle()
        // The idle lets the navigation commit first; the cast throws if the front destination is
        // not the pool.
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as JobPoolBidFragment
    }

    /** The list of the pool's tab [position] (named [tab]), once it shows [text]. */
    private fun JobPoolBidFragment.list(position: Int, tab: String, text: String): RecyclerView {
        binding.tabLayout.getTabAt(position)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // The page is found by its job_pool_bid_type argument instead of by index, since the child
        // fragment manager can hold other tabs' pages as well; first throws if there is none.
        val page = childFragmentManager.fragments.first { it is JobPoolBidListFragment && it.requireArguments().getString("job_pool_bid_type") == tab }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvJobBids)!!
        // Waiting for the row text means callers get a list whose rows are loaded and laid out.
        waitFor { text in texts(list) }
        return list
    }

    /** Swipes [list]'s first row towards [direction], as the driver does. */
    private fun swipeFirst(list: RecyclerView, direction: Int) {
        // ItemTouchHelper is itself an item decoration added by attachToRecyclerView; this assumes
        // it is the list's first one.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // The callback is read from the helper's private mCallback field by reflection; calling
        // onSwiped skips the gesture and runs what the app does once a swipe ends.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The view holder for position 0 exists only once the row is laid out, which list() waits
        // for.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, direction)
    }

    /** Swipes [list]'s first row to the right, to bid on it, and confirms. */
    private fun swipeFirstRightAndConfirm(list: RecyclerView) {
        swipeFirst(list, ItemTouchHelper.RIGHT)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOpenTabListsThisFortnightsJobsAndABidAtThePriceMovesTheJobToTheBidsTab() {
        // The last argument is false here, a plain job; the first job starts in two hours at 25.0,
        // the second in 20 days at 40.0.
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        Backend.server.addPoolJob("9 Far Road", 51.5, -0.12, "Gatwick Airport", Instant.now().plus(Duration.ofDays(20)), 40.0, false)
        val pool = openHome().pool()
        val open = pool.list(0, "ALL", "4 Mill Lane")
        // The job 20 days away is not on the open tab.
        assertFalse("9 Far Road" in texts(open))

        swipeFirstRightAndConfirm(open)
        waitFor { account.bids.isNotEmpty() }
        // A swipe on a plain job bids exactly its price, 25.0.
        assertEquals(25.0, account.bids[jobId])
        // Tab 1, with type SELECTED, now lists the job the driver bid on.
        assertTrue("4 Mill Lane" in texts(pool.list(1, "SELECTED", "4 Mill Lane")))
    }

    @Test
    fun anAuctionBidAboveTheJobsPriceIsRefusedAndOneBelowItIsSent() {
        // The last argument true makes this an auction job, priced at 30.0.
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 30.0, true)
        val home = openHome()
        val pool = home.pool()
        swipeFirstRightAndConfirm(pool.list(0, "ALL", "4 Mill Lane"))
        // After the confirmation an auction job opens a sheet instead of sending a bid; it is
        // taken as the last fragment in the nav host's child fragment manager.
        val sheet = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as Fragment).requireView()

        // One increase takes the amount above the job's price, which is refused with a toast and
        // sends nothing.
        sheet.findViewById<View>(R.id.btnIncrease)!!.performClick()
        sheet.findViewById<View>(R.id.btnAccept)!!.performClick()
        assertEquals(home.getString(R.string.bid_amount_high_error), ShadowToast.getTextOfLatestToast())
        assertTrue(account.bids.isEmpty())

        // The asserted amounts fit a sheet that starts at the price, 30.0, with steps of 1.0: 31.0
        // is refused, and three decreases from there give 28.0.
        repeat(3) { sheet.findViewById<View>(R.id.btnDecrease)!!.performClick() }
        sheet.findViewById<View>(R.id.btnAccept)!!.performClick()
        waitFor { account.bids.isNotEmpty() }
        assertEquals(28.0, account.bids[jobId])
    }

    @Test
    fun aLeftSwipeArchivesAJobAndTakesItOffTheOpenJobs() {
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        val pool = openHome().pool()
        val open = pool.list(0, "ALL", "4 Mill Lane")
        // A left swipe archives instead of bidding, and no dialog is confirmed.
        swipeFirst(open, ItemTouchHelper.LEFT)
        waitFor { account.archivedJobs.isNotEmpty() }
        // Exactly this one job is archived.
        assertEquals(setOf(jobId), account.archivedJobs.toSet())
        // The lists are read again: the job leaves the open jobs.
        waitFor { "4 Mill Lane" !in texts(open) }
        assertTrue("4 Mill Lane" !in texts(open))
    }

    @Test
    fun aRowOpensTheJobsDetailWhoseAcceptBidsThePriceAndGoesBackToThePool() {
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        val home = openHome()
        // A tap on a row, not a swipe, opens the job's detail page.
        home.pool().list(0, "ALL", "4 Mill Lane").findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.jobBidBookingDetailFragment, home.navController.currentDestination!!.id)
        val page = home.findViewById<View>(R.id.nav_host_fragment)!!
        // The wait is on one text of the loaded detail; the assertion then checks the others, with
        // the page's whole text list as its message.
        waitFor { "20.00" in texts(page) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("#7000", "4 Mill Lane", "Heathrow Airport", "25.00")))

        // The cast throws if the front destination of the nav host is not the detail page.
        val detail = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
        detail.binding.acceptButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the app returns to the pool.
        waitFor { home.navController.currentDestination!!.id == R.id.jobPoolBidFragment }
        // Accept on a plain job bids its price.
        assertEquals(25.0, account.bids[jobId])
    }

    @Test
    fun anAuctionJobsDetailBidsTheAmountEnteredInItsDialogAndGoesBackToThePool() {
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 30.0, true)
        val home = openHome()
        home.pool().list(0, "ALL", "4 Mill Lane").findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
        // On an auction job the detail's accept opens the bid sheet instead of a dialog.
        detail.binding.acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as Fragment).requireView()
        // Two decreases from the starting 30.0 give the 28.0 asserted below.
        repeat(2) { sheet.findViewById<View>(R.id.btnDecrease)!!.performClick() }
        sheet.findViewById<View>(R.id.btnAccept)!!.performClick()
        waitFor { account.bids.isNotEmpty() }
        assertEquals(28.0, account.bids[jobId])
        waitFor { home.navController.currentDestination!!.id == R.id.jobPoolBidFragment }
        assertEquals(R.id.jobPoolBidFragment, home.navController.currentDestination!!.id)
    }
}
