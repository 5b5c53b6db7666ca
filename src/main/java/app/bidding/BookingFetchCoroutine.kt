/*
 * Loads the details of the booking behind the viewmodel's job pool bid and publishes each stage to
 * bookingState. It posts loading first, then a Success holding the booking, or a failure carrying
 * the mapped message and the exception.
 */
package app.bidding

import app.di.UiState
import app.di.Success
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel

suspend fun bookingFetchCoroutine(viewModel: JobBidBookingDetailViewModel) {
    try {
        // Show loading
        viewModel.bookingState.value = UiState.loading()

        // Fetch the booking
        val booking = viewModel.repositories.bookingRepository.driverService
            .getBookingDetails(viewModel.args().jobPoolBid.details.id)

        // Send the booking when fetched
        viewModel.bookingState.value = Success(booking, false)
    } catch (e: Exception) {
        // Show error
        viewModel.bookingState.value = UiState.failure(
            message = viewModel.errorHandler.getErrorMessage(e),
            error = e
        )
    }
}
