/*
 * Runs observeBookings each time the fragment's view reaches STARTED and cancels it when the view
 * drops below STARTED, so collection restarts on every return to STARTED.
 */
package booking.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.booking.history.BookingHistoryFragment

internal suspend fun BookingHistoryFragment.collectViewLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBookings()
    }
}
