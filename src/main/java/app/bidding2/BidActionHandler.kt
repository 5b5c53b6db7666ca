/*
 * Builds the confirm dialog for accepting a bid and the action behind its buttons. If the bid's
 * canBid is true, Yes navigates to the auction bottom dialog. Otherwise Yes launches a bid
 * placement coroutine in the view model's scope. Whichever button is pressed, the adapter row at
 * position is rebound and the dialog is dismissed.
 */
package app.bidding2

import com.caltelin.driver.R
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.bidding.ActionJobBidBookingDetailFragmentToJobBidAuctionBottomDialogFragment
import ui.dialog.AlertDialogBuilder
import com.caltelin.driver.data.models.JobPoolBidModel
import kotlinx.coroutines.launch

fun bidAcceptClickListener(bidModel: JobPoolBidModel, fragment: JobPoolBidListFragment, position: Int): (DialogInterface) -> Unit =
    { di ->
        if (bidModel.canBid) {
            // The auction dialog receives the price converted to Float, the booking id, and the
            // current tab as its bid category.
            fragment.findNavController()
                .navigate(
                    ActionJobBidBookingDetailFragmentToJobBidAuctionBottomDialogFragment(
                        bookingAmount = bidModel.details.price.toFloat(),
                        bookingId = bidModel.details.id,
                        bidCategory = fragment.currentTab()
                    )
                )
        } else {
            // These values are read now, when the button is pressed, not when the dialog was
            // built.
            val bidViewModel = fragment.jobPoolBidViewModel
            val bookingId = bidModel.details.id
            val amount = bidModel.details.price
            val currentTab = fragment.currentTab()
            // The coroutine runs in viewModelScope rather than in the dialog, so the di.dismiss()
            // below does not cancel it.
            bidViewModel.viewModelScope.launch(
                block = BidPlacementCoroutine(currentTab, bidViewModel, amount, bookingId)
            )
        }
        fragment.bidAdapter.notifyItemChanged(position)
        di.dismiss()
    }

/**
 * Each call creates new listeners that capture this bidModel, fragment and position.
 */
fun bidAcceptDialog(bidModel: JobPoolBidModel, fragment: JobPoolBidListFragment, position: Int): (AlertDialogBuilder) -> Unit =
    {
        it.setTitleRes(R.string.bid_accept_title)
        it.setPositiveButton(R.string.bid_accept_yes, bidAcceptClickListener(bidModel, fragment, position))
        it.setNegativeButton(R.string.bid_accept_no, bidDialogDismissListener(fragment, position))
    }
