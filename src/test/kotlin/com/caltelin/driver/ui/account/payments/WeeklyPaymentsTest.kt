/*
 * Checks the account menu's payments list against payments set on the fake server. The first test
 * adds one statement dated this month and one dated three months back. It opens the list from the
 * third menu row and expects only this month's row, then opens that row's summary with its amount.
 * The second test goes to the previous year and taps the old row while the list empties, and
 * expects nothing to happen.
 */
package com.caltelin.driver.ui.account.payments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import testing.Backend
import testing.openHome
import testing.texts
import testing.waitFor

/** The account menu's payments row lists the server's weekly statements of the month; a row opens its summary. */
@RunWith(RobolectricTestRunner::class)
class WeeklyPaymentsTest {
    private val account = Backend.server.account("driver@example.com")

    @Test
    fun thePaymentsRowListsTheMonthsStatementsAndOpensOne() {
        // The first day of the current month as ISO date text, so the statement falls inside the
        // month that the list shows first.
        val monday = LocalDate.now().withDayOfMonth(1).toString()
        // Emptied first, so the only statements the list can show are the two added here.
        account.payments.clear()
        Backend.server.addPayment(account, "WK-0042", monday, 123.45, 7)
        // Three months back, outside the current month, so this row must not appear.
        Backend.server.addPayment(account, "WK-OLD", LocalDate.now().minusMonths(3).withDayOfMonth(1).toString(), 9.0, 1)
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { (home.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) > 2 }
        // Index 2 is the payments row; the wait above makes sure at least three rows exist.
        home.findViewById<RecyclerView>(R.id.menu_list)!!.getChildAt(2).performClick()
        waitFor { home.navController.currentDestination?.id == R.id.weeklyPaymentList }

        waitFor { home.findViewById<View>(R.id.weekly_payment_list) != null }
        val list = home.findViewById<View>(R.id.weekly_payment_list)!!
        waitFor { texts(list).contains("WK-0042") }
        assertEquals(false, texts(list).contains("WK-OLD"))
        // The list view's first child holds the rows; a count of one proves WK-OLD was left out
        // and not just scrolled away.
        val rows = (list as android.view.ViewGroup).getChildAt(0) as RecyclerView
        assertEquals(1, rows.childCount)

        rows.getChildAt(0).performClick()
        val pages = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        waitFor { pages.fragments.singleOrNull() is PaymentSummaryFragment }
        val summary = pages.fragments.single().requireView()
        waitFor { texts(summary).contains("WK-0042") }
        // The 123.45 amount shows in pounds with two decimals.
        assertTrue(texts(summary).contains("£123.45"))
    }

    @Test
    fun aRowTappedAsAnotherYearsStatementsArriveIsIgnored() {
        account.payments.clear()
        Backend.server.addPayment(account, "WK-0042", LocalDate.now().withDayOfMonth(1).toString(), 123.45, 7)
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { (home.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) > 2 }
        home.findViewById<RecyclerView>(R.id.menu_list)!!.getChildAt(2).performClick()
        waitFor { home.findViewById<View>(R.id.weekly_payment_list)?.let { texts(it).contains("WK-0042") } == true }
        val rows = (home.findViewById<View>(R.id.weekly_payment_list) as android.view.ViewGroup).getChildAt(0) as RecyclerView
        // The row is kept so it can still be tapped after the year changes and the adapter has
        // emptied.
        val row = rows.getChildAt(0)

        // The driver goes to last year, and taps the row still shown as that year's (empty) list arrives.
        home.findViewById<View>(R.id.left)!!.performClick()
        // The adapter has no items, but the old row view is still attached, so it can be clicked.
        waitFor { rows.adapter!!.itemCount == 0 }
        row.performClick()
        // Runs any navigation the click posted before the check, so a wrong jump would show up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Still on the list: the click on the stale row led nowhere.
        assertEquals(R.id.weeklyPaymentList, home.navController.currentDestination!!.id)
    }
}
