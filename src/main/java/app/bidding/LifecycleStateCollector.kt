/*
 * Runs the view-model and map collectors side by side while the fragment's view is at least
 * STARTED, and restarts both each time it returns.
 */
package app.bidding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import kotlinx.coroutines.launch

suspend fun JobBidBookingDetailFragment.collectLifecycleState() {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectViewModelState() }
        launch { collectMapState() }
    }
}
