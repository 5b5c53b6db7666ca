/*
 * Collects the detail view model's booking state and, for each Success, puts new adapters on the
 * detail and attachment lists. collectLatest drops work on an older emission when a newer one
 * arrives. Non-success states change nothing. The function suspends for as long as the flow keeps
 * emitting, and binding must be non-null whenever a Success is handled.
 */
package app.bidding

import app.attachments.JobAttachmentAdapter
import app.details.DetailItemsAdapter
import app.di.Success
import app.ui.binding2.JobBidBookingDetailBinding
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun JobBidBookingDetailFragment.BidBookingModelCollector() {
    val jobbidBookingDetailViewModel = detailViewModel
    jobbidBookingDetailViewModel.apply {
        bookingState.collectLatest { state ->
            if (state is Success) {
                // The cast throws ClassCastException if a Success carries anything other than a
                // Booking.
                val booking = state.data as Booking

                // Detail information
                if (booking.hasDetailItems()) {
                    // binding!! throws if the view is gone while a Success is being handled.
                    val detailBinding = binding!! as JobBidBookingDetailBinding
                    val safitiesList = if (booking.hasDetailItems())
                        // drop(1) skips the first item and keeps the rest; for 5 items it
                        // keeps indices 1..4. A list with fewer than 2 items yields an
                        // empty list.
                        booking.detailItems?.let { it.drop(1) } else null
                    // A new adapter replaces the old one on every emission instead of updating it
                    // in place.
                    DetailItemsAdapter(safitiesList ?: emptyList()).apply {
                        detailBinding.detailsRecyclerView.adapter = this
                    }
                }

                // Attachments
                if (booking.hasAttachments()) {
                    val detailBinding = binding!! as JobBidBookingDetailBinding
                    val jobAttachmentAdapter =
                        JobAttachmentAdapter(booking.attachments ?: emptyList(), 2).apply {
                            detailBinding.attachmentsRecyclerView.adapter = this
                        }
                }
            }
        }
    }
}
