/*
 * Redraws the route on the map for every route state the detail view model emits.
 */
package app.bidding

import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun JobBidBookingDetailFragment.collectMapState() {
        detailViewModel.route.collectLatest {
        renderRoute(it)
    }
}
