package app.bidding

import com.caltelin.driver.R
import app.di.UiState
import app.di.Progress
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.network.JobBidExpiredException
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel

/**
 * Shows progress and places the bid; an archived bid is first checked with the
 * repository and reported as expired when it is no longer open.
 */
internal class BidExpiryCheckCoroutine(
  private val viewModel: JobBidBookingDetailViewModel,
  private val bidAmount: Double?
) {

  suspend fun run() {
    try {
      viewModel.emitter.value = Progress(true)
      // Only archived bids are checked for expiry first; every other tab places the bid directly.
      if (viewModel.currentTab() == BiddingTab.ARCHIVED) {
        if (viewModel.dependencies.jobPoolBidRepository.isBidActive(viewModel.args().jobPoolBid.details.id)) {
          viewModel.placeBid(bidAmount)
        } else {
          // An inactive archived bid is reported as a failure with a JobBidExpiredException, and
          // no bid is placed.
          viewModel.emitter.value =
            UiState.failure(
              viewModel.resources.getString(R.string.error_driver_score_expired),
              JobBidExpiredException(),
              true,
            )
        }
      } else {
        viewModel.placeBid(bidAmount)
      }
    } catch (e: Exception) {
      // Any exception, including a failure of the expiry check itself, becomes a mapped failure
      // message instead of leaving the progress state unresolved.
      viewModel.emitter.value = UiState.failure(viewModel.errorHandler.getErrorMessage(e), e, true)
    }
  }
}
