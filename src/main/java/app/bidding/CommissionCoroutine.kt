/*
 * Fetches the commission for the viewmodel's job pool bid and posts it to commissionState, or
 * posts an overlay failure on any exception.
 */
package app.bidding

import app.di.UiState
import app.di.Success
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel

suspend fun commissionCoroutine(viewModel: JobBidBookingDetailViewModel) {
    try {
        val eventCommission =
            viewModel.repositories.jobPoolBidRepository
                .fetchCommission(viewModel.args().jobPoolBid.details.id)
        // A null amount becomes 0.0, so the pair is never empty; the second element is always
        // true.
        viewModel.commissionState.value = Success(
            Pair(eventCommission.amount?.toDouble() ?: 0.0, true),
            false
        )
    } catch (e: Exception) {
        viewModel.commissionState.value = UiState.failure(
            message = viewModel.errorHandler.getErrorMessage(e),
            error = e,
            asOverlay = true
        )
    }
}
