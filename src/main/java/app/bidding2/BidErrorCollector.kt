package app.bidding2

import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects results from the VM's second result flow.
 */
internal suspend fun bidErrorCollector(v: JobPoolBidFragment) {
    // Like the other collector, only the newest state is handled; earlier unfinished handling is
    // cancelled.
    v.viewModel.timeSelection.collectLatest {
        bidErrorToaster(v, it)
    }
}
