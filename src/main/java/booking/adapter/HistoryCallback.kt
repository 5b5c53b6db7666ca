/*
 * Handles two kinds of callback from the booking history screen, chosen by methodId. Id 0 takes a
 * BookingDetails and opens its booking page. Any other id takes epoch milliseconds, selects that
 * day in the view model and shows it formatted.
 */
package booking.adapter

import com.caltelin.driver.ui.booking.history.BookingHistoryFragment
import com.caltelin.driver.ui.booking.history.BookingHistoryViewModel
import app.model.BookingDetails
import androidx.navigation.fragment.findNavController
import app.booking.BidNavigator
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar

internal class HistoryCallback(
    private val context: BookingHistoryFragment,
    private val methodId: Int
) : (Any?) -> Unit {

    override fun invoke(dateMillis: Any?) {
        when (methodId) {
            0 -> {
                val bookingDetails =
                    dateMillis as BookingDetails
                val navController = context.findNavController()
                val bookingHistoryFragmentDirections =
                    BidNavigator(bookingDetails.id)

                // As the upcoming rows: only where this screen offers the way to the booking page.
                if (navController.currentDestination?.getAction(bookingHistoryFragmentDirections.actionId) != null) {
                    // This is reached only when the check passes. A repeated tap after the screen
                    // has left this destination then does nothing instead of making navigate
                    // throw.
                    navController.navigate(bookingHistoryFragmentDirections)
                }

                return
            }
            else -> {
                val calendar =
                    Calendar.getInstance()
                // The millis are read in the default time zone. Calendar counts months from 0, so
                // January comes out as 0 and becomes month 1 once 1 is added below.
                calendar.timeInMillis = dateMillis as Long
                val requestedDate = LocalDate.of(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                )
                val bookingHistoryViewModel =
                    context.utils.value as BookingHistoryViewModel
                bookingHistoryViewModel.selectDate(requestedDate)
                val str2: String? =
                    try {
                        // MMM is the short month name in the default locale. If formatting throws,
                        // the result is null and an empty string is shown.
                        DateTimeFormatter.ofPattern("dd MMM yyyy").format(requestedDate)
                    } catch (e: Exception) {
                        null
                    }
                context.showSelectedDate(str2 ?: "")
            }
        }
    }
}
