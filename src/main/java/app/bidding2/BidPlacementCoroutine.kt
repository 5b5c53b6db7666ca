/*
 * Places a bid and reports its progress and failures through the view model's mutableTimeSelection
 * flow. BidPlacementCoroutine returns runBidPlacement as a block that a coroutine builder such as
 * launch can run.
 */
package app.bidding2

import app.di.UiState
import kotlinx.coroutines.CoroutineScope
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl
import com.caltelin.driver.network.JobBidExpiredException
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

internal suspend fun runBidPlacement(
    tab: BiddingTab,
    viewModel: JobPoolBidViewModel,
    amount: Double?,
    bidId: String,
) {
    try {
        // Loading is emitted before any repository call, so progress shows even when the check or
        // the placement fails.
        viewModel.mutableTimeSelection.emit(UiState.loading())
        if (tab == BiddingTab.ARCHIVED) {
            // archived bids are checked with the repository before placing
            val bidRepository = viewModel.userComponentManager.jobPoolBidRepository as JobPoolBidRepositoryImpl
            if (bidRepository.isBidValid(bidId)) {
                viewModel.placeBid(tab, amount, bidId)
            } else {
                val errorMessage = viewModel.application.getString(R.string.error_driver_score_expired)
                val emitValue = UiState.failure(errorMessage, JobBidExpiredException(), true)
                viewModel.mutableTimeSelection.emit(emitValue)
            }
        } else {
            viewModel.placeBid(tab, amount, bidId)
        }
    } catch (ex: Exception) {
        val errorMessage = viewModel.apiErrorHandler.getErrorMessage(ex)
        val emitValue = UiState.failure(errorMessage, ex, true)
        viewModel.mutableTimeSelection.emit(emitValue)
    }
}

/** The bid of [amount] on [bidId] from [tab], as a coroutine's body. */
internal fun BidPlacementCoroutine(
    tab: BiddingTab,
    viewModel: JobPoolBidViewModel,
    amount: Double?,
    bidId: String,
): suspend CoroutineScope.() -> Unit = { runBidPlacement(tab, viewModel, amount, bidId) }
