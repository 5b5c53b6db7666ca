/*
 * Sends pushes while the home is in front and checks how each one is handled: a forced break, a
 * new booking, a persistent chat message and ordinary chat messages. Setup calls
 * handlePushesAtOnce and puts the account online with an open shift and no bookings. openHome
 * keeps the activity's controller so the @After step can take the home through pause, stop and
 * destroy. Results are read from the view model, the bottom navigation's badges, shown dialogs and
 * toasts, the navigation destination and the session manager.
 */
package com.caltelin.driver.ui.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.Success
import app.model.LoadStateKind
import com.caltelin.driver.R
import com.caltelin.driverapp.common.activities.AlertDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.handlePushesAtOnce
import testing.openHomeController
import org.junit.After
import org.robolectric.android.controller.ActivityController
import testing.push
import testing.texts
import testing.waitFor

/** Pushes while the newer home is in front: its receiver takes them, once each, and the home reads the server again. */
@RunWith(RobolectricTestRunner::class)
class HomePushTest {
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        handlePushesAtOnce()
        account.status = "Available"
        account.shiftStart = java.time.Instant.now()
        account.shiftEnd = "2030-01-01T00:00:00Z"
        account.bookings.clear()
    }

    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * Every test must open the home through here, because closeHome reads the controller stored in
     * this step.
     */
    private fun openHome() = openHomeController().also { controller = it }.get()

    /** The home leaves, so its receivers do not outlive the test. */
    @After
    fun closeHome() {
        controller.pause().stop().destroy()
    }

    /**
     * Collects every AlertDialog shown so far, so a count can prove that pushes raised one alert
     * and no more.
     */
    private fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    @Test
    fun aForcedBreakAndANewBookingEachShowOnceAndRefreshTheHome() {
        val home = openHome()
        waitFor { home.homeViewModel.currentMobileState()?.status == LoadStateKind.ONLINE }

        // The server's status is changed before the push, so the refresh the push triggers reads
        // ON_BREAK.
        account.status = "OnBreak"
        push("DRIVER_FORCED_BREAK", null, "Break", "Dispatch put you on a break")
        waitFor { home.homeViewModel.currentMobileState()?.status == LoadStateKind.ON_BREAK }
        assertEquals(LoadStateKind.ON_BREAK, home.homeViewModel.currentMobileState()!!.status)
        assertEquals(listOf("Dispatch put you on a break"), alerts().map { it.findViewById<TextView>(android.R.id.message)!!.text.toString() })

        Backend.server.addBooking(account, "1 High Street", "Airport", java.time.Instant.now().plusSeconds(3600), "Allocated")
        push("NEW_BOOKING", "{}", "New booking", "1 High Street")
        waitFor { (home.homeViewModel.bookings.value as? Success<*>)?.data is List<*> }
        // Exactly one booking is read, because setup emptied the bookings and this test added one.
        assertEquals(1, ((home.homeViewModel.bookings.value as Success<*>).data as List<*>).size)
        // The upcoming item counts the bookings read.
        waitFor { home.binding.bottomNavigationView.getBadge(R.id.fragmentBookings)?.number == 1 }
        assertEquals(1, home.binding.bottomNavigationView.getBadge(R.id.fragmentBookings)!!.number)
        // On the home itself a new booking is a banner, not a second alert.
        assertEquals(1, alerts().size)
        // The banner's text is the push's title and body joined by a newline.
        assertEquals("New booking\n1 High Street", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg)!!.text.toString())
        // The older generation's worker took neither push: no popup of its own.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == AlertDialogActivity::class.java.name })
    }

    @Test
    fun aPersistentChatMessageOpensTheMessageSheetUntilHidden() {
        val home = openHome()
        push("NEW_CHAT_MESSAGE", """{"Type":"Persistent"}""", "Dispatch", "Return to base")
        waitFor { home.navController.currentDestination?.id == R.id.persistentMessageBottomDialogFragment }
        // The sheet is found among the children of the activity's fragments, where the navigation
        // host places it.
        val sheet = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment }
        waitFor { sheet.view != null }
        assertTrue(texts(sheet.requireView()).contains("Return to base"))
        sheet.requireView().findViewById<View>(R.id.btn_close)!!.let { assertEquals(View.VISIBLE, it.visibility) }
        // Tapping the view tagged binding_3 must return to nav_home and leave no persistent
        // messages in the session manager.
        sheet.requireView().findViewWithTag<View>("binding_3")!!.performClick()
        waitFor { home.navController.currentDestination?.id == R.id.nav_home }
        assertEquals(R.id.nav_home, home.navController.currentDestination!!.id)
        assertTrue(home.sessionManager.getPersistentMessages().isEmpty())
    }

    @Test
    fun chatMessagesWhileTheDriverIsElsewhereCountOnTheChatItem() {
        val home = openHome()
        push("NEW_CHAT_MESSAGE", "{}", "Dispatch", "Are you free?")
        push("NEW_CHAT_MESSAGE", "{}", "Dispatch", "Call the office")
        // Two pushes while the chat screen is not shown must raise the chat item's badge to 2.
        waitFor { home.binding.bottomNavigationView.getBadge(R.id.chatFragment)?.number == 2 }
        assertEquals(2, home.binding.bottomNavigationView.getBadge(R.id.chatFragment)!!.number)
    }
}
