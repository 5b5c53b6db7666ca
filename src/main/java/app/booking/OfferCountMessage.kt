/*
 * Turns a booking offer's offer count into a plural message, falling back to a booking-details
 * error string when there is no usable count.
 */
package app.booking

import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

class OfferCountMessage(private val viewModel: BookingOfferViewModel) {
    suspend operator fun invoke(offer: BookingOfferPayload?): String {
        val offerCount = offer?.offerCount

        // Null or non-positive counts yield the error string; a count of 4 selects the plural form
        // for 4 and formats 4 into it.
        return if (offerCount != null && offerCount > 0) {
            val context = viewModel.context
            if (offerCount == 0) {
                context.getString(R.string.this_is_your_only_offer)
            } else {
                context.resources.getQuantityString(
                    R.plurals.driver_offer_count,
                    offerCount,
                    offerCount
                )
            }
        } else {
            viewModel.context.getString(R.string.error_fetching_booking_details)
        }
    }
}
