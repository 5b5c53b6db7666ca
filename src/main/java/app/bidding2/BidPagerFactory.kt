/*
 * Serves as a paging-source factory: each call builds a new JobPoolBidPagingSource for the same
 * date filter, with the tab chosen by bid.
 */
package app.bidding2

import filters.JobFilter
import sources.JobPoolPagingSource
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

internal class BidPagerFactory(
    val viewModel: JobPoolBidViewModel,
    private val dateRange: JobFilter,
    private val bid: Int,
) : () -> JobPoolPagingSource {

    /**
     * Bid 0 gives ALL and 1 gives ARCHIVED; any other value, negative ones included, gives
     * SELECTED. Each new source also replaces the one held in that tab's view-model field, so that
     * field always points to the latest source.
     */
    override fun invoke(): JobPoolPagingSource = when (bid) {
        0 ->  JobPoolPagingSource(
            viewModel.userComponentManager,
            dateRange,
            BiddingTab.ALL
        ).also {
            viewModel.dateDisposable = it
        }
        1 -> JobPoolPagingSource(
            viewModel.userComponentManager,
            dateRange,
            BiddingTab.ARCHIVED
        ).also {
            viewModel.timeDisposable = it
        }
        else -> JobPoolPagingSource(
            viewModel.userComponentManager,
            dateRange,
            BiddingTab.SELECTED
        ).also {
            viewModel.refreshDisposable = it
        }
    }
}
