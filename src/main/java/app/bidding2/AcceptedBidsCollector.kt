/*
 * Builds the tab 2 paging callback: clears the srlJobBids refreshing flag, then hands each
 * PagingData to the shared collector.
 */
package app.bidding2

import androidx.paging.PagingData
import com.caltelin.driver.data.models.JobPoolBidModel

internal fun AcceptedBidsCollector(
    collector: BidCollector,
    fragment: JobPoolBidListFragment,
): suspend (PagingData<JobPoolBidModel>) -> Unit = { data ->
    fragment.binding.srlJobBids.isRefreshing = false
    collector.collect(data)
}
