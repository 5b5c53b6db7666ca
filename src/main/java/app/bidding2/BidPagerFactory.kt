package app.bidding2

import app.model.DateRange
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel

internal class BidPagerFactory(
    val viewModel: JobPoolBidViewModel,
    private val dateRange: DateRange,
    private val bid: Int,
) : () -> Any {

    /**
     * 0 builds the ALL pager, 1 ARCHIVED, any other value SELECTED; each new pager replaces the
     * matching field on the view model.
     */
    override fun invoke(): Any = when (bid) {
        0 ->  BidPager(
            viewModel.userComponentManager.jobPoolBidRepository,
            BiddingTab.ALL,
            dateRange
        ).also {
            viewModel.dateDisposable = it
        }
        1 -> BidPager(
            viewModel.userComponentManager.jobPoolBidRepository,
            BiddingTab.ARCHIVED,
            dateRange
        ).also {
            viewModel.timeDisposable = it
        }
        else -> BidPager(
            viewModel.userComponentManager.jobPoolBidRepository,
            BiddingTab.SELECTED,
            dateRange
        ).also {
            viewModel.refreshDisposable = it
        }
    }
}
