/*
 * Wraps a downstream collector of JobPoolBidModel pages so a flow of JobPoolBid pages can be
 * collected straight into it, converting the items on the way.
 */
package app.bidding2

import androidx.paging.PagingData
import androidx.paging.map
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.ui.booking.bid.toBidItem
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class BidFlowCollector(
    private val delegate: FlowCollector<PagingData<JobPoolBidModel>>,
    val viewModel: JobPoolBidViewModel,
    private val bid: Int,
) : FlowCollector<PagingData<JobPoolBid>> {

    /** Every list's jobs are shown the same way, whatever [bid]'s code. */
    override suspend fun emit(value: PagingData<JobPoolBid>) {
        // PagingData.map converts each item with toBidItem and the view model's application as
        // pages are loaded, not all at once here.
        delegate.emit(value.map { job -> job.toBidItem(viewModel.application) })
    }
}
