/*
 * Shows the current-booking label only while the booking state is a BookingUpdate and hides it
 * otherwise. Visibility is written only when it changes, and binding must exist during collection.
 */
package app.home.flow

import android.view.View
import app.booking.BookingUpdate
import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeFragment.collectJobState() {
    val toggleView = this@collectJobState.homeViewModel
    toggleView.bookingState.collectLatest { state ->
        with(binding!!.txtCurrentBooking) {
            if (state is BookingUpdate) {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            } else if (visibility != View.GONE) visibility = View.GONE
        }
    }
}
