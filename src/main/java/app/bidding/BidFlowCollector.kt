package app.bidding

import app.di.Failure
import app.di.Success
import app.ui.binding2.JobBidBookingDetailBinding
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun JobBidBookingDetailFragment.BidFlowCollector() {
    val jobbidBookingDetailViewModel = detailViewModel
    jobbidBookingDetailViewModel.apply {
        bidState.collectLatest { state ->
            if (state is Success) {
                // On success the pool list is refreshed before navigating away so it no longer
                // shows the bid job; on failure the message is shown for duration -1.
                jobPoolBidViewModel.refresh()
                V4.b_2.k(this@BidFlowCollector).q()
            } else if (state is Failure) {
                val text = state.message
                I4.l_2.h((binding!! as JobBidBookingDetailBinding).root, text, -1).j()
            }
        }
    }
}
