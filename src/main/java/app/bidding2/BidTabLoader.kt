/*
 * Builds the coroutine block that chooses a bid source from the current tab's ordinal and collects
 * it into the shared collector. Tab 0 builds a Pager from the device location. Its flow is mapped
 * through BidRangeMapper and cached in the view model scope. Tabs 1 and 2 collect existing view
 * model flows. Any other ordinal does nothing. Otherwise the block stays suspended while its flow
 * keeps emitting.
 */
package app.bidding2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun BidTabLoader(
    collector: BidCollector,
    fragment: JobPoolBidListFragment
): suspend CoroutineScope.() -> Unit = {
        val currentTab = fragment.currentTab()
        // Tabs are matched by their position in BiddingTab; each one collects its own bid list.
        when (currentTab.ordinal) {
            0 -> {
                val bidVM = fragment.jobPoolBidViewModel
                // latLng is null when currentLocation() returns null, and the source factory then
                // receives null.
                val latLng =
                        fragment.homeViewModel
                                .currentLocation()
                                ?.let { location -> LatLng(location.latitude, location.longitude) }
                // Pages hold 15 items with no placeholders. A new Pager is built each time this
                // block runs.
                val configuredPager =
                        Pager(
                                config = PagingConfig(pageSize = 15, enablePlaceholders = false),
                                pagingSourceFactory =
                                        BidSourceFactory(
                                                viewModel = bidVM,
                                                latLng = latLng
                                        )
                        )
                val bids = configuredPager.flow
                val mapped = BidRangeMapper(bids, bidVM, 2)
                // cachedIn keeps loaded pages for the life of viewModelScope, and collectLatest
                // drops unfinished handling when new PagingData arrives.
                val cached = mapped.cachedIn(bidVM.viewModelScope)
                val pagingCollector = AwaitingBidsCollector(collector, fragment)
                cached.collectLatest(pagingCollector)
            }
            // Tabs 1 and 2 each collect a different view model flow into the same collector.
            1 -> {
                val bidVM = fragment.jobPoolBidViewModel
                bidVM.bids.collectLatest(AwaitingBidsCollector(collector, fragment))
            }
            2 -> {
                val bidVM = fragment.jobPoolBidViewModel
                // AcceptedBidsCollector has the same body as AwaitingBidsCollector, so both tabs
                // clear the refresh flag the same way.
                bidVM.tabState.collectLatest(AcceptedBidsCollector(collector, fragment))
            }
            else -> {}
        }
    }
