/*
 * Handles each state of the offer result. Progress shows the progress bar and disables accept and
 * reject. Success shows the offer_rejected_toast message, stops the activity's alerts and finishes
 * the screen, while Failure stops the alerts and shows the error message.
 */
package app.booking

import com.caltelin.driver.R
import android.widget.Toast
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity

class OfferResultCollector(val activity: BookingOfferActivity) : suspend (UiState) -> Unit {

    override suspend fun invoke(state: UiState) {
        val progressBar = activity.binding.pBarBookingOffer
        // Computed once and used for both the progress bar and the buttons. This handler does not
        // re-enable the buttons, even on Failure.
        val inProgress = state is Progress
        if (inProgress) {
            if (progressBar.getVisibility() != 0) {
                progressBar.setVisibility(0)
            }
        } else if (progressBar.getVisibility() != 8) {
            progressBar.setVisibility(8)
        }

        if (inProgress) {
            activity.binding.btnAccept.setEnabled(false)
            activity.binding.btnReject.setEnabled(false)
        } else if (state is Success<*>) {
            Toast.makeText(activity, R.string.offer_rejected_toast, 0).show()
            activity.stopAlerts()
            activity.finish()
        } else if (state is Failure) {
            activity.stopAlerts()
            activity.showError(state.message)
        }
    }
}
