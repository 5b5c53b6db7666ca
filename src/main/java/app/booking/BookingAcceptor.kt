/*
 * Accepts the booking offer now shown and reports the outcome through the view model's
 * acceptState: first progress, then success or failure. The repository is asked to accept using
 * the payload's offer id, or an empty string if there is none. Any exception is logged with the
 * booking id and becomes a failure state that carries the error handler's message.
 */
package app.booking

import app.logging.AppLogger
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.network.BookingOfferAcceptException
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel

import app.model.DeliveryActionType
import app.di.Progress
import app.di.Success
import app.di.failureOf

class BookingAcceptor(private val viewModel: BookingOfferViewModel) {

    suspend fun run() {
        try {
            viewModel.acceptState.value = Progress(true)

            val result = (viewModel.dependencies.bookingRepository as BookingRepositoryImpl).respondToOffer(
                DeliveryActionType.ACCEPT,
                viewModel.currentPayload()?.offerId ?: "",
                null,
            )
            // The payload is read again here, so the pair holds the payload as it stood when the
            // call returned.
            viewModel.acceptState.value = Success(result to viewModel.currentPayload(), false)
        } catch (e: Exception) {
            val bookingId = viewModel.currentPayload()?.bookingId ?: ""
            AppLogger.instance.logError(
                BookingOfferAcceptException(
                    "Error accepting booking ID [$bookingId]",
                    e,
                ),
            )
            val error = failureOf(viewModel.errorHandler.getErrorMessage(e), e, true)
            viewModel.acceptState.value = error
        }
    }
}
