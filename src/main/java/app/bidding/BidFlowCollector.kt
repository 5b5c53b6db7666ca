/*
 * Collects the bid result. Success refreshes the job pool and navigates back, Failure shows its
 * message in a snackbar, and any other state is ignored. It suspends until the flow completes, and
 * binding must be set whenever a failure arrives.
 */
package app.bidding

import app.di.Failure
import app.di.Success
import app.ui.binding2.JobBidBookingDetailBinding
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

suspend fun JobBidBookingDetailFragment.BidFlowCollector() {
    val jobbidBookingDetailViewModel = detailViewModel
    jobbidBookingDetailViewModel.apply {
        bidState.collectLatest { state ->
            if (state is Success<*>) {
                jobPoolBidViewModel.refresh()
                findNavController().navigateUp()
            } else if (state is Failure) {
                val text = state.message
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make((binding as JobBidBookingDetailBinding).root, text, -1).show()
            }
        }
    }
}
