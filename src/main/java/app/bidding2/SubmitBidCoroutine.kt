/*
 * Places a bid and reports through mutableDateSelection, first loading and then success with the
 * tab paired to the repository's boolean result. Subscriptions are disposed only when that result
 * is true. Any exception becomes a Failure carrying the handler's message, the exception and true.
 */
package app.bidding2

import app.di.Failure
import app.di.UiState
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

suspend fun JobPoolBidViewModel.submitBidCoroutine(bidId: String, tab: BiddingTab) {
    try {
        mutableDateSelection.emit(UiState.loading())
        val isNotWinner = userComponentManager.jobPoolBidRepository.placeBid(bidId)
        mutableDateSelection.emit(UiState.success(Pair(tab, isNotWinner)))
        if (isNotWinner) {
            disposeSubscriptions()
        }
    } catch (ex: Exception) {
        mutableDateSelection.emit(
            Failure(
                apiErrorHandler.getErrorMessage(ex),
                ex,
                true
            )
        )
    }
}
