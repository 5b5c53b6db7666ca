/*
 * Turns a booking offer's response count into a plural message about extra drivers, using the view
 * model's context.
 */
package app.booking

import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

class ExtraDriversMessage(private val viewModel: BookingOfferViewModel) {
    suspend operator fun invoke(offer: BookingOfferPayload?): String? {
        val responses = offer?.responseCount

        // A null offer or count, or two or fewer responses, gives null; 5 responses yield count 3,
        // passed as both quantity and format argument.
        if (responses != null && responses > 2) {
            val count = responses - 2
            val context = viewModel.context
            return if (count == 0) {
                context.getString(R.string.no_other_drivers_offer)
            } else {
                context.resources.getQuantityString(R.plurals.extra_driver_offer_count, count, count)
            }
        }
        return null
    }
}
