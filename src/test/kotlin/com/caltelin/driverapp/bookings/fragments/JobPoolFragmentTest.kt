/*
 * Tests the older main screen's job-pool tab against the shared test server. Jobs are added to the
 * server's pool, and the tab's sub-tabs (new, bidded, nearby, archived) list them. A job's detail
 * screen places bids, and auction jobs take their bid through a bottom sheet. Pushes refresh or
 * remove rows, and a left swipe archives a job. poolTab opens the main screen on first use and
 * switches to the pool tab only when it is not already shown, so one main screen serves every call
 * within a test. Pool, bids and archived jobs are cleared before each test because the server
 * outlives the test instance.
 */
package com.caltelin.driverapp.bookings.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driverapp.bookings.activities.JobPoolDetailsActivity
import com.caltelin.driverapp.common.activities.MainActivity
import com.excel.cab9.driversapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.handlePushesAtOnce
import testing.goOnline
import testing.openButterKnifeTaps
import testing.openMainController
import testing.push
import testing.simulateFix
import testing.startRequestedService
import testing.startShift
import testing.texts
import testing.waitFor

/** The older main screen's job-pool tab: the pool's jobs by tab, a job's detail, bids. */
@RunWith(RobolectricTestRunner::class)
class JobPoolFragmentTest {
    private val account = Backend.server.account("driver@example.com")
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun emptyPool() {
        // Cleared before each test so checks such as bids.isEmpty() and itemCount see only this
        // test's jobs.
        Backend.server.jobPool.clear()
        account.bids.clear()
        account.archivedJobs.clear()
        openButterKnifeTaps()
        goOnline()
    }

    @After
    fun closeMain() {
        // Guarded because main is assigned only once a test reaches poolTab or opens it itself; a
        // test that failed earlier would otherwise throw here and hide its first failure.
        if (::main.isInitialized) main.pause().stop().destroy()
    }

    /** Opens the pool tab's tab titled by [tab] and returns its list once it shows rows. */
    private fun poolTab(tab: Int): RecyclerView {
        // The first call opens main; later calls in the same test reuse it, so a test that opened
        // main itself first keeps its own setup.
        if (!::main.isInitialized) main = openMainController()
        // The bottom tab is selected only when another fragment is active, not on every call.
        if (main.get().activeFragment !is JobPoolFragment) {
            main.get().findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_job_pool
        }
        val pool = main.get().activeFragment as JobPoolFragment
        // tab is a view id inside the pool fragment, such as R.id.lbl_new; clicking it switches
        // what the list shows.
        pool.requireView().findViewById<View>(tab)!!.performClick()
        // Idled so the click's work runs before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = pool.requireView().findViewById<RecyclerView>(R.id.jobs_list_recyclerView)!!
        // Returns only once a row is laid out, so it is used only for tabs expected to show rows.
        waitFor { list.childCount > 0 }
        return list
    }

    /** Opens the detail of the list's first job. */
    private fun openFirstJob(list: RecyclerView): JobPoolDetailsActivity {
        // The first row's card starts the detail, which is then built from the intent main
        // started.
        list.getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        val details = Robolectric.buildActivity(JobPoolDetailsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        // The drop-off name appearing marks the detail as loaded; every job opened this way uses
        // that drop-off.
        waitFor { texts(details.window.decorView).contains("Heathrow Airport") }
        return details
    }

    @Test
    fun theNewTabListsThisWeeksJobsAndABidFromAJobsDetailShowsUnderBids() {
        // Two hours ahead falls in the New tab; the second job, ten days ahead, must not.
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        Backend.server.addPoolJob("9 Far Road", 51.5, -0.12, "Gatwick Airport", Instant.now().plus(Duration.ofDays(10)), 40.0, false)
        val list = poolTab(R.id.lbl_new)
        assertTrue("4 Mill Lane" in texts(list))
        assertFalse("9 Far Road" in texts(list))

        val details = openFirstJob(list)
        // The job's route picture comes from the server.
        val route = details.findViewById<android.widget.ImageView>(R.id.booking_route_img)!!
        // (its loader hands results over in batches, a fifth of a second apart)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); details.findViewById<View>(R.id.img_progressBar)!!.visibility == View.GONE }
        // The route image has arrived once it is a bitmap 64 pixels wide.
        assertEquals(64, (route.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        // For this non-auction job the start button places a bid at the job's price, 25.0, and
        // closes the detail.
        details.findViewById<View>(R.id.btn_startRide)!!.performClick()
        waitFor { details.isFinishing }
        assertEquals(25.0, account.bids[jobId])

        // The same main screen is reused; only the sub-tab changes.
        val bids = poolTab(R.id.lbl_bidded)
        assertTrue("4 Mill Lane" in texts(bids))
    }

    @Test
    fun anAuctionBidAboveTheJobsPriceIsRefusedAndOneBelowItIsSent() {
        // The last argument marks an auction; its price here is 30.0.
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 30.0, true)
        val details = openFirstJob(poolTab(R.id.lbl_new))
        details.findViewById<View>(R.id.btn_startRide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet the click opened is found by its tag.
        val sheet = (details.supportFragmentManager.findFragmentByTag("BiddingBottomSheet") as BiddingBottomSheetDialog).requireView()
        val amount = sheet.findViewById<EditText>(R.id.edit_bid_amount)!!

        // 35 is above the 30.0 price, so a toast refuses it and nothing reaches the server; 28
        // below it is sent and closes the detail.
        amount.setText("35")
        sheet.findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertEquals(listOf(details.getString(R.string.bidding_for_higher_amount)), texts(ShadowToast.getLatestToast().view!!))
        assertTrue(account.bids.isEmpty())

        amount.setText("28")
        sheet.findViewById<View>(R.id.btnSubmit)!!.performClick()
        waitFor { details.isFinishing }
        assertEquals(28.0, account.bids[jobId])
    }

    @Test
    fun theAuctionSheetStillSendsABidAfterItsScreenIsRecreated() {
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 30.0, true)
        poolTab(R.id.lbl_new).getChildAt(0).findViewById<View>(R.id.card_job_bid_item)!!.performClick()
        // The controller is kept, not just the activity, so the screen can be recreated below.
        val screen = Robolectric.buildActivity(JobPoolDetailsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        waitFor { texts(screen.get().window.decorView).contains("Heathrow Airport") }
        screen.get().findViewById<View>(R.id.btn_startRide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The system recreates the screen, e.g. when the phone is turned.
        val details = screen.recreate().get()
        // Looked up in the recreated activity, so the bid must go out from the sheet restored
        // after recreation.
        val sheet = (details.supportFragmentManager.findFragmentByTag("BiddingBottomSheet") as BiddingBottomSheetDialog).requireView()
        sheet.findViewById<EditText>(R.id.edit_bid_amount)!!.setText("28")
        sheet.findViewById<View>(R.id.btnSubmit)!!.performClick()
        waitFor { details.isFinishing }
        assertEquals(28.0, account.bids[jobId])
    }

    @Test
    fun theNearbyTabListsOnlyTheJobsNearAnOnlineDriver() {
        // About 0.001 degrees from the fix given below; the second job is far away, at 48.88,
        // 2.36.
        Backend.server.addPoolJob("4 Mill Lane", 51.501, -0.121, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        Backend.server.addPoolJob("Gare du Nord", 48.8809, 2.3553, "Orly", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        // The driver starts offline; startShift on the opened main brings it online, which the
        // nearby list needs.
        account.status = "Offline"
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // main is assigned here, before poolTab, so poolTab reuses this screen with its shift and
        // fix.
        main = openMainController()
        startShift(main.get())
        // Going online starts the location service, as Android would; it takes the phone's fix.
        startRequestedService(com.caltelin.driverapp.common.services.ApplicationService::class.java)
        simulateFix(51.5, -0.12)
        shadowOf(Looper.getMainLooper()).idle()

        val list = poolTab(R.id.lbl_nearby)
        assertTrue("4 Mill Lane" in texts(list))
        assertFalse("Gare du Nord" in texts(list))
    }

    @Test
    fun theDateStripShowsTheNewJobsOfTheChosenDay() {
        // Noon tomorrow in the local zone; the second job falls at noon the day after, so picking
        // one day in the strip should leave exactly one job.
        val noon = java.time.LocalDate.now().plusDays(1).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant()
        Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", noon, 25.0, false)
        Backend.server.addPoolJob("9 Far Road", 51.5, -0.12, "Gatwick Airport", noon.plus(Duration.ofDays(1)), 40.0, false)
        val list = poolTab(R.id.lbl_new)
        // Both jobs show before any day is picked.
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        val pool = main.get().activeFragment as JobPoolFragment
        pool.requireView().findViewById<View>(R.id.img_calender)!!.performClick()
        val dates = pool.requireView().findViewById<RecyclerView>(R.id.dates_list_recyclerView)!!
        waitFor { dates.childCount > 1 }
        // The strip's second entry; the assertions expect it to hold only the first job's day.
        dates.getChildAt(1).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue("4 Mill Lane" in texts(list))
    }

    @Test
    fun aNewBiddingPushOffersARefreshAndACancelledJobLeavesTheList() {
        // Called before any push is sent below.
        handlePushesAtOnce()
        val first = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        val list = poolTab(R.id.lbl_new)
        Backend.server.addPoolJob("7 Dock Road", 51.5, -0.12, "City Airport", Instant.now().plus(Duration.ofHours(3)), 30.0, false)
        // A NEW_BIDDING push with an empty payload; the added job is on the server but not yet in
        // the list.
        push("NEW_BIDDING", "{}", "New job", "7 Dock Road")
        val decor = main.get().window.decorView
        waitFor { decor.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        // The list stays as it was until the driver asks for the new jobs.
        assertEquals(1, list.adapter!!.itemCount)
        // Tapping the snackbar's action reloads the list, bringing both jobs in.
        decor.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        // CANCEL_BIDDING names the first job by BookingId, and its row leaves the list without any
        // tap.
        push("CANCEL_BIDDING", """{"BookingId":"$first"}""", null, null)
        waitFor { list.adapter!!.itemCount == 1 }
        assertFalse("4 Mill Lane" in texts(list))
    }

    @Test
    fun aJobSwipedLeftIsArchivedAndShowsUnderArchived() {
        val jobId = Backend.server.addPoolJob("4 Mill Lane", 51.5, -0.12, "Heathrow Airport", Instant.now().plus(Duration.ofHours(2)), 25.0, false)
        val list = poolTab(R.id.lbl_new)
        // The driver swipes the job's card to the left.
        val swipes = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in the private field mCallback; reading it by
        // reflection lets the test call onSwiped directly instead of faking a drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipes) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        // Waits for both the server-side archive and the row's removal.
        waitFor { jobId in account.archivedJobs && list.adapter!!.itemCount == 0 }
        assertTrue(jobId in account.archivedJobs)
        assertEquals(0, list.adapter!!.itemCount)

        // The archived sub-tab then lists the job.
        val archived = poolTab(R.id.lbl_archived)
        waitFor { "4 Mill Lane" in texts(archived) }
        assertTrue("4 Mill Lane" in texts(archived))
    }
}
