/*
 * Builds the order-count label for a booking offer from string resources. A null or non-positive
 * count gives the single-order string. A positive count goes through the plural resource, with the
 * count as both the quantity and the format argument, so 3 picks the form for 3 and fills in 3.
 */
package app.booking

import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

class BookingOfferLabelProvider(
    private val viewModel: BookingOfferViewModel,
) {

    suspend fun run(payload: BookingOfferPayload?): String {

        val orderCount = payload?.orderCount

        return if (orderCount != null && orderCount > 0) {
            viewModel.context.run {
                when (orderCount.toInt()) {
                    0 -> getString(R.string.booking_offer_order_zero)

                    else ->
                        resources
                            .getQuantityString(
                                com.caltelin.driver.R.plurals.booking_offer_order_multiple,
                                orderCount,
                                orderCount,
                            )
                }
            }
        } else {
            viewModel.context.getString(R.string.booking_offer_order_one)
        }
    }
}
