package app.bidding2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.caltelin.driver.data.models.JobPoolBidModel
import filters.JobFilter
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Builds the paged bid list for the given tab and date range, caches it in the
 * view model's scope and emits it into [flowCollector].
 */
internal suspend fun bidPoolLoader(
    tabKey: Int,
    viewModel: JobPoolBidViewModel,
    flowCollector: FlowCollector<PagingData<JobPoolBidModel>>,
    initialWindow: JobFilter
) {
    // Pages hold 15 items, and placeholders are off, so the list only grows as pages load.
    val config = PagingConfig(15, enablePlaceholders = false)
    val src = Pager(config, null, BidPagerFactory(viewModel, initialWindow, tabKey))

    // Tab 2 maps its items with key 3
    val mapped = BidRangeMapper(
        src.flow,
        viewModel,
        if (tabKey == 2)
            3 else tabKey
    )


    // Caching in the view model's scope lets the paged data survive collector restarts, such as
    // configuration changes.
    val safed = mapped.cachedIn(viewModel.viewModelScope)

    // This suspends until the cached flow completes or the caller is cancelled.
    flowCollector.emitAll(safed)
}
