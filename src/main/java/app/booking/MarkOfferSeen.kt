/*
 * Signals that the offer was seen by emitting true on the view model's offerSeenFlow.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

class MarkOfferSeen(
    private val viewModel: BookingOfferViewModel
) {
    suspend operator fun invoke() {
        viewModel.offerSeenFlow.emit(true)
    }
}
