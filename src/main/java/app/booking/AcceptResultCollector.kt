/*
 * Handles each state of an offer acceptance. Progress shows the offer progress bar and any other
 * state hides it, and this happens before the outcome is acted on. Success carries a Booking, and
 * Failure passes its message to the activity's error display.
 */
package app.booking

import com.caltelin.driver.R
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.model.BookingStatus
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import com.caltelin.driver.ui.home.HomeActivity

class AcceptResultCollector(val activity: BookingOfferActivity) : suspend (UiState) -> Unit {

    override suspend fun invoke(state: UiState) {
        val progressBar = activity.binding.pBarBookingOffer
        if (state is Progress) {
            // Visibility 0 is VISIBLE and 8 is GONE; the checks skip setting a value that is
            // already in place.
            if (progressBar.getVisibility() != 0) {
                progressBar.setVisibility(0)
            }
        } else if (progressBar.getVisibility() != 8) {
            progressBar.setVisibility(8)
        }

        if (state is Success<*>) {
            val booking = state.data as Booking
            // Only ON_ROUTE counts as accepted, and its id goes to the home screen as the
            // accepted_booking_id extra. Any other status closes the offer with closeOffer(true).
            if (booking.status == BookingStatus.ON_ROUTE) {
                // Booking accepted: open the home screen with the accepted booking
                Toast.makeText(activity, R.string.offer_accepted_toast, 0).show()
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtras(bundleOf("accepted_booking_id" to booking.id))
                activity.startActivity(intent)
                activity.finish()
            } else {
                activity.closeOffer(true)
            }
        } else if (state is Failure) {
            activity.showError(state.message)
        }
    }
}
