/*
 * Drives a booking's detail page, reached by navigating the home with the booking action, against
 * bookings added to the fake server. One test acknowledges the booking, adds a parking expense
 * through the expense form and starts the ride. Others check that an offline driver cannot start a
 * ride, that a passenger signature is saved, and that a pushed cancellation shows an alert and
 * disables the buttons. Each test changes the server booking's JSON properties before opening the
 * home and reads them back to see what the app sent.
 */
package com.caltelin.driver.ui.booking.detail

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseFragment
import com.caltelin.driver.ui.home.HomeActivity
import home.ActionHomeToBooking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.handlePushesAtOnce
import testing.openHome
import testing.push
import testing.simulateFix
import testing.waitFor

/** A booking's page from the newer home: acknowledged, an expense added, its ride started, its cancellation heard. */
@RunWith(RobolectricTestRunner::class)
class BookingDetailFragmentTest {
    /**
     * Server-side account whose status, shift and bookings decide which buttons the page offers.
     */
    private val account = Backend.server.account("driver@example.com")

    /**
     * The destination on top of the nav host, or null before any is set.
     */
    private fun HomeActivity.page(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun theBookingsPageAcknowledgesItAddsAnExpenseAndStartsItsRide() {
        // Available, with a shift ending far ahead, is the state in which a ride may start; the
        // offline test differs only in status.
        account.status = "Available"
        account.shiftEnd = "2030-01-01T00:00:00Z"
        // Location is granted and a fix is faked so that starting the ride has a position to use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        simulateFix(51.5007, -0.1246)
        val id = Backend.server.addBooking(account, "1 High Street", "Station Road", java.time.Instant.now().plusSeconds(1800), "Allocated")
        val booking = account.bookings.last()
        // A hard acknowledgement that has not been given yet makes the primary button the
        // acknowledge action.
        booking.addProperty("DoesDriverHardAcknowledge", true)
        booking.addProperty("DriverAck", false)
        val home = openHome()
        // Navigating before the home knows the driver's mobile state could show the page without
        // its ride actions.
        waitFor { home.homeViewModel.currentMobileState() != null }
        // The current booking's tap navigates with this action (HomeFragment's txt_current_booking).
        home.navController.navigate(ActionHomeToBooking(id))
        // The page's screen state turns Success once the booking has loaded; before that its
        // binding may not hold booking data.
        waitFor { (home.page() as? BookingDetailFragment)?.viewModel?.screenState?.value is app.di.Success<*> }
        val page = home.page() as BookingDetailFragment
        val binding = page.binding!!
        waitFor { binding.btnPrimary.visibility == View.VISIBLE }
        assertTrue(binding.layoutBookingDetail.pickupView.text.contains("1 High Street"))

        binding.btnPrimary.performClick()
        // The tap sends the acknowledgement; the server flag turns true and the button then hides.
        waitFor { booking.has("DriverAck") && booking.get("DriverAck").asBoolean }
        waitFor { binding.btnPrimary.visibility == View.GONE }
        assertEquals(true, booking.get("DriverAck").asBoolean)
        assertEquals(View.GONE, binding.btnPrimary.visibility)

        binding.btnAddExpense.performClick()
        waitFor { (home.page() as? AddBookingExpenseFragment)?.view != null }
        val form = home.page()!!.requireView()
        // One expense type is loaded into the spinner, and it is the one the saved expense
        // carries.
        waitFor { form.findViewById<android.widget.Spinner>(R.id.spinner_expense_type)!!.adapter?.count == 1 }
        form.findViewById<EditText>(R.id.edit_expense_amount)!!.setText("4.50")
        form.findViewById<View>(R.id.btnApply)!!.performClick()
        // Saving returns to the detail page and stores the expense on the server booking.
        waitFor { home.page() is BookingDetailFragment && booking.has("Expenses") }
        val expense = booking.getAsJsonArray("Expenses").single().asJsonObject
        assertEquals("expense-parking", expense.get("Id").asString)
        // The typed 4.50 reaches the server as the number 4.5.
        assertEquals(4.5, expense.get("DriverAmount").asDouble, 0.0)

        // The detail page is fetched again after the form closes instead of reusing page and
        // binding from before it opened.
        val again = home.page() as BookingDetailFragment
        waitFor { again.binding?.btnStartRide?.visibility == View.VISIBLE }
        again.binding!!.btnStartRide.performClick()
        // Starting the ride sets the booking to OnRoute and moves to the ride process screen.
        waitFor { home.navController.currentDestination?.id == R.id.bookingProcessFragment }
        assertEquals("OnRoute", booking.get("BookingStatus").asString)
        assertEquals(R.id.bookingProcessFragment, home.navController.currentDestination?.id)
    }

    @Test
    fun aRideDoesNotStartWhileTheDriverIsOffline() {
        // Offline is the only change from the happy path, so the refusal must come from that
        // status.
        account.status = "Offline"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        simulateFix(51.5007, -0.1246)
        val id = Backend.server.addBooking(account, "3 Church Road", "Park", java.time.Instant.now().plusSeconds(1800), "Allocated")
        val home = openHome()
        waitFor { home.homeViewModel.currentMobileState() != null }
        home.navController.navigate(ActionHomeToBooking(id))
        waitFor { (home.page() as? BookingDetailFragment)?.binding?.btnStartRide?.visibility == View.VISIBLE }
        (home.page() as BookingDetailFragment).binding!!.btnStartRide.performClick()
        // The refusal text is looked for anywhere in the window, wherever the page shows it.
        waitFor { testing.texts(home.window.decorView).contains(home.getString(R.string.cannot_start_ride_offline)) }
        assertTrue(testing.texts(home.window.decorView).contains(home.getString(R.string.cannot_start_ride_offline)))
        // The booking stays Allocated and the page does not move.
        assertEquals("Allocated", account.bookings.last().get("BookingStatus").asString)
        assertEquals(R.id.bookingDetailFragment, home.navController.currentDestination?.id)
    }

    @Test
    fun thePassengerSignsOnTheBookingsPage() {
        val id = Backend.server.addBooking(account, "4 Bridge Street", "Library", java.time.Instant.now().plusSeconds(1800), "Allocated")
        val booking = account.bookings.last()
        // A required signature makes the signature section visible on the page.
        booking.addProperty("SignatureRequired", true)
        val home = openHome()
        home.navController.navigate(ActionHomeToBooking(id))
        waitFor { (home.page() as? BookingDetailFragment)?.binding?.layoutCustomerSignature?.root?.visibility == View.VISIBLE }
        val page = home.page() as BookingDetailFragment
        page.binding!!.layoutCustomerSignature.btnSignature.performClick()
        // The sheet tagged "signature" is waited on until it is laid out, so the pad has a size
        // when touches reach it.
        waitFor { page.childFragmentManager.findFragmentByTag("signature")?.view?.isLaidOut == true }
        val sheet = page.childFragmentManager.findFragmentByTag("signature") as signature.SignatureDialogFragment
        val pad = sheet.requireView().findViewById<com.caltelin.driver.widgets.SignatureView>(R.id.signatureView)!!
        // One stroke: down at x 10, move to 60, up at 120, all at y 40.
        for ((action, x) in listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 60f, android.view.MotionEvent.ACTION_UP to 120f)) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 40f, 0))
        }
        sheet.requireView().findViewById<View>(R.id.btnSaveSignature)!!.performClick()
        // Saving marks the booking signed on the server and closes the sheet.
        waitFor { booking.has("PassengerSigned") && !sheet.isAdded }
        assertEquals(true, booking.get("PassengerSigned").asBoolean)
        assertTrue(!sheet.isAdded)
    }

    @Test
    fun aCancelledBookingsPageDisablesItsButtonsAndSaysSo() {
        handlePushesAtOnce()
        // The two extra arguments come back joined by a space as the page's header.
        val id = Backend.server.addBooking(account, "5 Quay Street", "Harbour", java.time.Instant.now().plusSeconds(1800), "Allocated", "Grace", "Hopper")
        val home = openHome()
        home.navController.navigate(ActionHomeToBooking(id))
        waitFor { (home.page() as? BookingDetailFragment)?.binding?.layoutBookingDetail?.headerView?.text?.toString() == "Grace Hopper" }
        val binding = (home.page() as BookingDetailFragment).binding!!
        assertEquals("Grace Hopper", binding.layoutBookingDetail.headerView.text.toString())

        // A cancellation push for this booking id; its title and body become the alert's title and
        // message.
        push("BOOKING_CANCELLED", """{"BookingId":"$id"}""", "Booking cancelled", "The passenger cancelled")
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        // One alert: the page's (the home's banner is no alert).
        val alert = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals("Booking cancelled", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("The passenger cancelled", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A cancelled booking cannot be acted on, so both buttons are disabled.
        assertFalse(binding.btnPrimary.isEnabled)
        assertFalse(binding.btnSecondary.isEnabled)
    }
}
