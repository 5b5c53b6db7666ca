package app.bidding2

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.dialog.AlertDialogBuilder
import com.caltelin.driver.data.models.JobPoolBidModel
import kotlinx.coroutines.launch

fun bidAcceptClickListener(bidModel: JobPoolBidModel, fragment: JobPoolBidListFragment, position: Int): (DialogInterface) -> Unit =
    { di ->
        if (bidModel.canAccept) {
            fragment.findNavController()
                .navigate(
                    BidAcceptRequest(
                        bid = bidModel.booking.price.toFloat(),
                        bookingId = bidModel.booking.bookingId,
                        bidCategory = fragment.currentTab()
                    )
                )
        } else {
            val bidViewModel = fragment.jobPoolBidViewModel
            val bookingId = bidModel.booking.bookingId
            val amount = bidModel.booking.price
            val currentTab = fragment.currentTab()
            // The view model scope keeps this job running if the fragment is destroyed before it
            // finishes.
            bidViewModel.viewModelScope.launch(
                block = AutoBidCoroutine(currentTab, bidViewModel, amount, bookingId)
            )
        }
        fragment.bidAdapter.notifyItemChanged(position)
        di.dismiss()
    }

/**
 * Builds a confirm dialog whose two buttons each refresh the row at position and dismiss.
 */
fun bidAcceptDialog(bidModel: JobPoolBidModel, fragment: JobPoolBidListFragment, position: Int): AlertDialogBuilder.() -> Unit =
    {
        title(2132083230)
        positiveButton(2132082768, bidAcceptClickListener(bidModel, fragment, position))
        negativeButton(2132082745, bidDialogDismissListener(fragment, position))
    }
