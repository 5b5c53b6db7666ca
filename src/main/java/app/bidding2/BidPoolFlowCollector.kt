/*
 * Builds a coroutine block that collects the view model's bidding flow with collectLatest, so a
 * new emission cancels unfinished handling.
 */
package app.bidding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun BidPoolFlowCollector(fragment: JobPoolBidListFragment): suspend CoroutineScope.() -> Unit = {
    fragment.jobPoolBidViewModel.bidding.collectLatest(
        BidPoolCollector(fragment),
    )
}
