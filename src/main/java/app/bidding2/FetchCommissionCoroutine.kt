/*
 * Fetches the commission for a bid and emits into mutableBidding, first loading and then success
 * with the bid id paired to the amount. Subscriptions are disposed only after success. Any
 * exception, including one thrown during disposal, becomes a Failure carrying the handler's
 * message, the exception and true.
 */
package app.bidding2

import app.di.Failure
import app.di.UiState
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

suspend fun JobPoolBidViewModel.fetchCommissionCoroutine(bidId: String) {
    try {
        mutableBidding.emit(UiState.loading())
        val commission = userComponentManager.jobPoolBidRepository.fetchCommission(bidId)
        mutableBidding.emit(UiState.success(bidId to commission.amount))
        disposeSubscriptions()
    } catch (ex: Exception) {
        mutableBidding.emit(
            Failure(
                apiErrorHandler.getErrorMessage(ex),
                ex,
                true
            )
        )
    }
}
