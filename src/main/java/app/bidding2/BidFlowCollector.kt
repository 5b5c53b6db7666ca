package app.bidding2

import androidx.paging.PagingData
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class BidFlowCollector(
    private val delegate: FlowCollector<PagingData<JobPoolBidModel>>,
    val viewModel: JobPoolBidViewModel,
    private val bid: Int,
) : FlowCollector<PagingData<Any>> {

    override suspend fun emit(value: PagingData<Any>) {
        // Codes map to transforms as 0 selected, 1 all, 2 archived, 3 bid list; any other value
        // falls back to BidTransform. Note these codes differ from those used by BidPagerFactory.
        when (bid) {
            0 -> delegate.emit(value.e(SelectedTransform(viewModel)))
            1 -> delegate.emit(value.e(AllTransform(viewModel)))
            2 -> delegate.emit(value.e(ArchivedTransform(viewModel)))
            3 -> delegate.emit(value.e(BidListTransform(viewModel)))
            else -> delegate.emit(value.e(BidTransform(viewModel)))
        }
    }
}
