package app.bidding2

import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects results from the VM's state.
 */
internal suspend fun bidStateCollector(v: JobPoolBidFragment) {
    // collectLatest cancels an unfinished toast call when a newer state arrives.
    v.viewModel.dateSelection.collectLatest {
        bidResultToaster(v, it)
    }
}
