/*
 * A bottom-sheet dialog where the driver sets a bid amount and submits it. onViewCreated fills the
 * amount field from the pool bid passed in the navigation args, or shows a hint when that bid is
 * zero or below. It then routes all four buttons to onClick. The step buttons and Accept all read
 * the field through text(). Accept rejects amounts above the pool bid, otherwise publishes the
 * amount, booking id and bid type under a fixed request key, then navigates up.
 */
package com.caltelin.driver.ui.booking.bid.auction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.caltelin.driver.R
import com.caltelin.driver.databinding.BottomDialogSubmitBidBinding
import com.caltelin.driver.ui.base.BaseDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class JobBidAuctionBottomDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private val args: JobBidAuctionFragmentArgs by navArgs()
    private val binding by viewBinding(BottomDialogSubmitBidBinding::bind)

    override fun isFullscreen() = false

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?,
                              bundle: Bundle?): View = BottomDialogSubmitBidBinding
        .inflate(inflater, group, false).root

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btnDecrease -> {
                text().toDoubleOrNull()?.let {
                    // Steps down only from values above 1, so 3.0 becomes 2.0 and 1.5 becomes 0.5,
                    // while 1.0 stays put; non-numeric text such as the hint makes the button do
                    // nothing.
                    if (it > 1) binding.txtBidAuctionAmount.text = (it - 1).toString()
                }
            }
            R.id.btnIncrease -> {
                text().toDoubleOrNull()?.let {
                    // No upper bound here; the ceiling is checked only when Accept is pressed.
                    binding.txtBidAuctionAmount.text = (it + 1).toString()
                }
            }
            R.id.btnAccept -> {
                val amount = text().toDoubleOrNull()
                amount?.let {
                    // Only strictly larger amounts are refused, so bidding exactly the pool bid
                    // passes.
                    if (it > args.jobPoolBid) {
                        context?.let { ctx ->
                            Toast.makeText(ctx, R.string.bid_amount_high_error, Toast.LENGTH_SHORT).show()
                        }
                        // Leaves only the inner let; that let still yields Unit, so the
                        // blank-amount toast after the elvis does not also fire.
                        return@let
                    }
                    setFragmentResult(
                        requestKey = "com.caltelin.driver.REQUEST_KEY_SUBMIT_AUCTION_BID",
                        result = bundleOf(
                            Pair("entered_bid_amount", amount),
                            Pair("bid_booking_id", args.bookingId),
                            Pair("bid_type", args.bidType.name))
                    )
                    // Sent before leaving, so the listener on the same key gets the bundle once
                    // this dialog closes.
                    findNavController().navigateUp()
                } ?: context?.let {
                    Toast.makeText(it, R.string.bid_amount_blank_error, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.btnCancel -> dismiss()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        with (binding) {
            if(args.jobPoolBid > 0) {
                txtBidAuctionAmount.text = args.jobPoolBid.toString()
                txtBidAuctionLabel.text = getString(R.string.bid_amount_currency, getString(R.string.bid_amount) + "%.2f".format(args.jobPoolBid))
            } else {
                // The hint is not numeric, so the step buttons stay inert until the driver types a
                // number.
                txtBidAuctionAmount.text = getString(R.string.bid_amount_hint)
                txtBidAuctionLabel.text = getString(R.string.manual_job_bidding)
            }

            btnCancel.setOnClickListener(this@JobBidAuctionBottomDialogFragment)
            btnAccept.setOnClickListener(this@JobBidAuctionBottomDialogFragment)
            btnIncrease.setOnClickListener(this@JobBidAuctionBottomDialogFragment)
            btnDecrease.setOnClickListener(this@JobBidAuctionBottomDialogFragment)
        }
    }

    private fun text(): String = binding.txtBidAuctionAmount.text.toString().trim()
}
