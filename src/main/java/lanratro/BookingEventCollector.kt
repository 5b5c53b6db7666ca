package lanratro

import kotlinx.coroutines.flow.collectLatest
import app.di.Progress

/**
 * Collects the booking state of the view model, showing the progress bar and
 * disabling the submit button while the booking is in progress.
 */
internal suspend inline fun BookingEventCollector(self: CreateLanraTroBookingFragment) {
    self.viewModel.bookingState.collectLatest {
        with(CreateLanraTroBookingFragment) {
            with(self) {
                with(binding) {

                    // Visibility is only written when it differs, so repeated states of the same
                    // kind leave the view untouched.
                    if (it is Progress) {
                        if (pBarLanraTro.visibility != android.view.View.VISIBLE)
                            pBarLanraTro.visibility = android.view.View.VISIBLE
                    } else {
                        if (pBarLanraTro.visibility != android.view.View.GONE)
                            pBarLanraTro.visibility = android.view.View.GONE
                    }

                    // The button is disabled only while a booking is in progress, which blocks
                    // double submission.
                    submitButton.isEnabled = it !is Progress
                }
            }
        }
    }
}
