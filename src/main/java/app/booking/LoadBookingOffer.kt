/*
 * Marks a booking offer as read through the booking repository and emits the returned result; as a
 * FlowCollector extension it can only be invoked inside a flow builder or collector scope.
 */
package app.booking

import app.model.OfferAction
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import kotlinx.coroutines.flow.FlowCollector

class LoadBookingOffer(
    private val viewModel: BookingOfferViewModel
) {
    suspend operator fun FlowCollector<Any?>.invoke(bookingId: String) {
        val repository = viewModel.dependencies.bookingRepository as BookingRepositoryImpl
        val updated =
            repository.updateStatus(OfferAction.READ, bookingId, null)
        emit(updated)
    }
}
