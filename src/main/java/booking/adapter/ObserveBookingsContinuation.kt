/*
 * Collects the view model's bookings into a BookingsCollector bound to this fragment, suspending
 * while the collection runs.
 */
package booking.adapter

import app.events.BookingsCollector
import com.caltelin.driver.ui.booking.history.BookingHistoryFragment
import com.caltelin.driver.ui.booking.history.BookingHistoryViewModel

internal suspend fun BookingHistoryFragment.observeBookings() {
    val viewModel = utils.value as BookingHistoryViewModel

    viewModel.bookings.collect(
        BookingsCollector(3, this)
    )
}
