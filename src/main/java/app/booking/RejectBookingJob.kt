/*
 * Rejects a booking offer and reports through the view model's uiState: Progress first, then
 * Success with the repository's result, or, on any exception, Failure after the error is logged
 * with the current booking ID.
 */
package app.booking

import app.di.Progress
import app.di.Success
import app.logging.AppLogger
import app.model.OfferAction
import app.di.failureOf
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.network.BookingOfferRejectException
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

class RejectBookingJob(
    private val viewModel: BookingOfferViewModel
) {
    suspend operator fun invoke(offerId: String) {
        try {
            viewModel.uiState.value = Progress(true)

            val repository = viewModel.dependencies.bookingRepository as BookingRepositoryImpl
            val offer = viewModel.currentPayload()
            // The first ID comes from the current payload's offerId, empty when there is no
            // payload, while the offerId argument goes in as the third parameter.
            val rejected = repository.updateStatus(OfferAction.REJECT, offer?.offerId.orEmpty(), offerId)
            viewModel.uiState.value = Success(rejected, false)
        } catch (exception: Exception) {
            val offer = viewModel.currentPayload()
            AppLogger.instance.error(
                BookingOfferRejectException(
                    "Error rejecting booking ID [${offer?.bookingId.orEmpty()}]", exception
                )
            )
            viewModel.uiState.value = failureOf(viewModel.errorHandler.getErrorMessage(exception), exception, true)
        }
    }
}
