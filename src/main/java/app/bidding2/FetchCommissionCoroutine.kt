package app.bidding2

import app.di.Resource
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

/**
 * Emits InProgress, then Success pairing the bid id with the commission percentage, and disposes
 * subscriptions after every successful fetch. Exceptions become a Failure.
 */
suspend fun JobPoolBidViewModel.fetchCommissionCoroutine(bidId: String) {
    try {
        mutableBidding.emit(Resource.InProgress())
        val commission = userComponentManager.jobPoolBidRepository.fetchCommission(bidId)
        mutableBidding.emit(Resource.Success(bidId to commission.percentage))
        disposeSubscriptions()
    } catch (ex: Exception) {
        mutableBidding.emit(
            Resource.Failure(
                apiErrorHandler.getErrorMessage(ex),
                ex,
                true
            )
        )
    }
}
