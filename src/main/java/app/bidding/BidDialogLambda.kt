/*
 * Groups the bid detail screen's dialog callbacks in one function object, with the branch chosen
 * by caseIndex. Case 1 builds the booking-taken alert, whose OK button runs case 0 to disable
 * accept, dismiss the dialog and leave the screen. The default builds the bid-failed alert, whose
 * try-again button runs case 2. p1 must be a DialogInterface for 0 and an AlertDialogBuilder for 1
 * and the default, and it is ignored for 2.
 */
package app.bidding

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import ui.dialog.AlertDialogBuilder
import app.ui.binding2.JobBidBookingDetailBinding
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import kotlinx.coroutines.launch

class BidDialogLambda(
    val fragment: JobBidBookingDetailFragment,
    val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val dlg = p1 as DialogInterface
                (fragment.binding as JobBidBookingDetailBinding).acceptButton.isEnabled = false
                dlg.dismiss()
                fragment.findNavController().navigateUp()
            }

            1 -> {
                val b = p1 as AlertDialogBuilder
                // Not cancelable, so OK is the only way out, and it always leaves the screen
                // through case 0.
                b.setNotCancelable()
                b.setTitleRes(R.string.lbl_booking_no_longer_available)
                b.setMessageRes(R.string.job_bid_booking_taken)
                b.setPositiveButton(R.string.ok, BidDialogLambda(fragment, 0))
            }

            2 -> {
                val vm = fragment.detailViewModel
                val amount = fragment.args.jobPoolBid.details.price
                // Runs in the view model's scope, so the check outlives the dialog and stops only
                // when the view model is cleared.
                vm.viewModelScope.launch { BidExpiryCheckCoroutine(vm, amount).run() }
            }

            else -> {
                val b = p1 as AlertDialogBuilder
                b.setMessageRes(R.string.bid_unsuccessful_message)
                b.setPositiveButton(R.string.try_again, BidDialogLambda(fragment, 2))
                b.setNegativeButton(R.string.cancel) { it.dismiss() }
            }
        }
    }
}
