/*
 * Turns each detail state emitted by the view model into the booking detail screen. A Success
 * stores the job on the fragment; if the job has a booking, it then picks one layout branch by
 * shopping orders or status. It also fills in prices, comments and the paid amount, and attaches
 * the map or drop-off child fragment by status. Last, it sets up the agent or invite card and
 * passes the booking to payment processing. A Failure shows its message in a snackbar, and any
 * other state changes nothing here. Each emission sets listeners and visibilities again,
 * overwriting what the previous state set on the same views.
 */
package app.bidding

import android.content.res.ColorStateList
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.Failure
import app.di.Success
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import java.lang.String.format
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Must run inside a coroutine and suspends while collecting. A newer state cancels the handling of
 * the previous one, but that only takes effect where the handling suspends.
 */
suspend fun JobBidBookingDetailFragment.collectViewModelState() {
        detailViewModel.state.collectLatest { uiState ->
        when (uiState) {
            is Success -> {
                // Clears the fragment's job field on every Success before anything else in this
                // branch runs.
                job = null
                // The job is stored on the fragment before anything else reads it. The
                // bookingJob!! reads in the completed and canceled branches rely on this
                // assignment.
                uiState.value.also { bookingJob ->
                    this.bookingJob = bookingJob
                    // Merchant charges are requested again on every Success, not only the first
                    // one.
                    paymentViewModel.getMerchantCharges()
                    bookingJob.also {
                        // Only an ACCEPTED job binds its subtotal here; the completed branch binds
                        // it as well. %.2f rounds to two places in the default locale, so 12.5
                        // becomes 12.50.
                        if (it.status == ACCEPTED.ordinal) {
                            bindSubTotalView(format("%.2f", bookingJob.subtotal))
                        }
                        with(binding) {
                            // The content layout becomes visible for every job, even when its
                            // booking is null.
                            contentLayout.root.isVisible = true
                            // With a null booking this whole block is skipped: no layout branch,
                            // prices, child fragments or payment processing. The agent and invite
                            // card step after the block still runs.
                            bookingJob.booking?.also { booking ->

                                when {
                                    // Branches are tested in order and the first match wins. So a
                                    // booking with shopping bid orders takes this branch whatever
                                    // its status, and a null order list counts as no orders.
                                    booking.shoppingBidOrders?.isNotEmpty() == true -> {
                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        // jobFinalPrice is assigned only on this branch.
                                        jobFinalPrice = bookingJob.finalJobAmount
                                        layoutJobAcceptBidBeforeArrive.visibility = View.GONE
                                        layoutJobAcceptBidAfterArrive.visibility = View.GONE
                                        setForShopping(booking, bookingJob)
                                        setBidBeforePickupOption(booking, bookingJob)
                                        setBidAfterPickupOption(booking, bookingJob)

                                        // setOnClickListener replaces the previous listener, so
                                        // each emission leaves a single pick-up listener that
                                        // captures the newest job.
                                        layoutBtnPickUp.buttonPickedUp.setOnClickListener {
                                            onArrivedPickUp(bookingJob)
                                        }
                                    }
                                    // Catches every status up to and including PICKED_UP, so the
                                    // range branch below only receives statuses above PICKED_UP.
                                    bookingJob.status <= PICKED_UP.ordinal -> {
                                        layoutBtnNavigationGroup.visibility = View.VISIBLE

                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        layoutJobAcceptBidBeforeArrive.visibility = View.VISIBLE
                                        layoutJobAcceptBidAfterArrive.visibility = View.GONE
                                        setBidBeforePickupOption(booking, bookingJob)
                                        setBookingAndAddress(booking)
                                        // Only ACCEPTED shows the accept and reject layout and its
                                        // date. Other statuses in this range, PICKED_UP among
                                        // them, call CloseCountdown instead.
                                        if (bookingJob.status == ACCEPTED.ordinal) {
                                            layoutAcceptReject.visibility = View.VISIBLE
                                            setAcceptRejectDate()
                                        } else {
                                            CloseCountdown()
                                        }
                                    }
                                    bookingJob.status in PICKED_UP.ordinal..MERCHANT_PICKING_UP.ordinal -> {
                                        layoutBtnNavigationGroupMerchant.visibility = View.VISIBLE
                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        layoutJobAcceptBidAfterArrive.visibility = View.VISIBLE
                                        layoutJobAcceptBidBeforeArrive.visibility = View.GONE
                                        setBidAfterPickupOption(booking, bookingJob)

                                        // On click, a product-delivery booking is marked delivered
                                        // with the text of date24. Any other booking type goes
                                        // through the arrived-at-pick-up flow.
                                        layoutBtnPickUp.buttonPickedUp.setOnClickListener {
                                            // is Bid Job
                                            if (booking != null) {
                                                if (booking.type != BOOKING_TYPE_FOR_PRODUCT_DELIVERY) {
                                                    onArrivedPickUp(bookingJob)
                                                } else {
                                                    // is Product delivery
                                                    this@collectViewModelState.delivered(this@collectViewModelState.binding?.date24?.text.toString())
                                                }
                                            }
                                        }
                                        CloseCountdown()
                                    }
                                    // The completed and canceled branches are reached only when
                                    // the status matched none of the earlier tests. Both grey out
                                    // the segmented control, show the summary button and total,
                                    // and set the summary title.
                                    bookingJob.status == COMPLETED.ordinal -> {
                                        layoutAcceptReject.visibility = View.GONE
                                        layoutBtnNavigationGroup.visibility = View.GONE
                                        layoutBtnNavigationGroup.visibility = View.GONE

                                        bindSubTotalView(
                                            java.lang.String.format(
                                                "%.2f",
                                                bookingJob.subtotal
                                            )
                                        )
                                        layoutBtnNavigationGroupMerchant.visibility =
                                            View.GONE
                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        layoutJobAcceptBidAfterArrive.visibility = View.VISIBLE
                                        layoutJobAcceptBidBeforeArrive.visibility = View.GONE
                                        setBidAfterPickupOption(booking, bookingJob)
                                        layoutBtnPickUp.buttonPickedUp.setOnClickListener {
                                            // is Bid Job
                                            if (booking?.type != BOOKING_TYPE_FOR_PRODUCT_DELIVERY) {
                                                onArrivedPickUp(bookingJob)
                                            } else {
                                                // is Product delivery
                                                this@collectViewModelState.delivered(this@collectViewModelState.binding?.date24?.text.toString())
                                            }
                                        }

                                        layoutTotal.visibility = View.VISIBLE

                                        layoutBtnInfoPayment.visibility = View.GONE
                                        segmentedControl.selectedIndex = 0
                                        // One grey colour is wrapped as a state list for the
                                        // border. The divider takes a plain colour int, so it gets
                                        // defaultColor, which for a list built by valueOf is that
                                        // same colour.
                                        val staticColorStateList = ColorStateList.valueOf(
                                            ContextCompat.getColor(
                                                this@collectViewModelState.requireContext(),
                                                R.color.colorGrey4
                                            )
                                        )
                                        segmentedControl.border.strokeColor =
                                            staticColorStateList
                                        segmentedControl.divider.dividerColor =
                                            staticColorStateList.defaultColor

                                        btnSummary.visibility = View.VISIBLE
                                        // grandTotal is read through the fragment's bookingJob
                                        // field, which was assigned at the top of this Success
                                        // branch.
                                        this@collectViewModelState.bindJobTotalView(
                                            this@collectViewModelState.bookingJob!!.grandTotal
                                        )
                                        ApplicationHelper.setTextTitle(
                                            textTitle,
                                            resources.getString(R.string.label_summary)
                                        )
                                    }
                                    // Differs from the completed branch in three ways: it hides
                                    // the after-arrive layout, selects the first segment through
                                    // setPosition, and binds no subtotal.
                                    bookingJob.status == CANCELED.ordinal -> {
                                        layoutAcceptReject.visibility = View.GONE
                                        layoutBtnNavigationGroup.visibility = View.GONE
                                        layoutBtnNavigationGroup.visibility = View.GONE

                                        //Merchant
                                        layoutBtnNavigationGroupMerchant.visibility =
                                            View.GONE
                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        layoutJobAcceptBidAfterArrive.visibility = View.GONE
                                        layoutJobAcceptBidBeforeArrive.visibility = View.GONE
                                        setBidAfterPickupOption(booking, bookingJob)

                                        layoutBtnPickUp.buttonPickedUp.setOnClickListener {
                                            // is Bid Job
                                            if (booking?.type != BOOKING_TYPE_FOR_PRODUCT_DELIVERY) {
                                                onArrivedPickUp(bookingJob)
                                            } else {
                                                // is Product delivery
                                                this@collectViewModelState.delivered(this@collectViewModelState.binding?.date24?.text.toString())
                                            }
                                        }

                                        layoutTotal.visibility = View.VISIBLE

                                        layoutBtnInfoPayment.visibility = View.GONE
                                        segmentedControl.setPosition(0, true)
                                        val staticColorStateList = ColorStateList.valueOf(
                                            ContextCompat.getColor(
                                                this@collectViewModelState.requireContext(),
                                                R.color.colorGrey4
                                            )
                                        )
                                        segmentedControl.border.strokeColor =
                                            staticColorStateList
                                        segmentedControl.divider.dividerColor =
                                            staticColorStateList.defaultColor

                                        btnSummary.visibility = View.VISIBLE
                                        this@collectViewModelState.bindJobTotalView(
                                            this@collectViewModelState.bookingJob!!.grandTotal
                                        )
                                        ApplicationHelper.setTextTitle(
                                            textTitle,
                                            resources.getString(R.string.label_summary)
                                        )
                                    }
                                    else -> {
                                        // Any remaining status shows the after-arrive layout, and
                                        // no pick-up click listener is set in this pass.
                                        CloseCountdown()
                                        layoutJobAcceptBid.visibility = View.VISIBLE
                                        layoutJobAcceptBidAfterArrive.visibility = View.VISIBLE
                                        layoutJobAcceptBidBeforeArrive.visibility = View.GONE
                                    }
                                }
                                // The remaining-payment text is a dollar sign, a space, then the
                                // amount. For example, an amount whose text is 20.5 gives "$
                                // 20.5". It is written to the payment view model on every Success.
                                val dollar = "$"
                                val total = "$dollar ${bookingJob.bidAmountBeforeCommission}"
                                paymentViewModel.remainingPayment.value = total

                                // Set Autoallocate Price
                                val strAutoPrice =
                                    "${booking.autoAllocateAmount} ${getString(R.string.label_auto)}"
                                // The final-amount label first shows the auto-allocate amount, a
                                // space and the auto label text. The status check below can
                                // overwrite it.
                                binding.jobFinalAmountLabel.text = strAutoPrice

                                // The price layout is hidden for every booking, whatever branch
                                // ran above.
                                layoutPriceJob.visibility = View.GONE
                                if (view != null) {
                                    // Before PICKED_UP, the label instead shows the bid amount
                                    // directly after a dollar sign, and the merchant price info is
                                    // made visible. From PICKED_UP on, the auto-allocate text
                                    // stays.
                                    if (bookingJob.status < PICKED_UP.ordinal) {
                                        binding.rbInfoMerchantPrice.visibility = VISIBLE
                                        val strPrice = "$${bookingJob.bidAmount}"
                                        binding.jobFinalAmountLabel.text = strPrice
                                    }
                                }
                                // A null hasDeliveryEnhancement counts as false and shows the
                                // comment layout instead.
                                if (bookingJob.hasDeliveryEnhancement == true) {
                                    fragmentViewModel.setBookingJobItem(bookingJob)
                                    // The job is passed to the fragment view model on every
                                    // emission. The enhancement child fragment is added only when
                                    // the container holds no fragment, so repeated states do not
                                    // add another copy.
                                    if (binding.deliveryEnhancementLayout.getFragment<Fragment?>() == null) {
                                        supportChildFragmentManager.beginTransaction()
                                            .replace(
                                                R.id.deliveryEnhancementLayout,
                                                JobBidDeliveryEnhancementFragment::class.java,
                                                null,
                                                "JobBidDeliveryEnhancementFragment"
                                            )
                                            .setReorderingAllowed(true)
                                            .commit()
                                    }
                                    binding.layoutComment.visibility = GONE
                                } else {
                                    binding.layoutComment.visibility = VISIBLE
                                }

                                // The cash-out text is the value's own string form, with no
                                // currency sign or fixed decimals.
                                txtTotalCashOut.text = "${bookingJob.cashout}"

                                // setText replaces whatever is in the merchant comment box with
                                // the booking's special requirements on every state.
                                editTextMerchantComment.setText(booking.special_requirements)

                                // A null paid amount shows $0.00 with the automatic-prepaid note.
                                // Otherwise the amount follows a dollar sign, with the
                                // merchant-prepaid note. Both notes start with an asterisk.
                                if (bookingJob.merchantPaidAmount != null) {
                                    binding.txtPaidAmount.text = "$${bookingJob.merchantPaidAmount}"
                                    binding.paidAmountLabel.text =
                                        "*${context?.getString(R.string.label_this_booking_is_prepaid_by_merchant)}"
                                } else {
                                    binding.txtPaidAmount.text = "$0.00"
                                    binding.paidAmountLabel.text =
                                        "*${context?.getString(R.string.label_booking_is_automatically_prepaid_upon_bid_acceptance)}"
                                }
                                // Sets the job as the payment view model's default on every
                                // Success. The delivery title set next replaces the summary title
                                // from the completed and canceled branches.
                                paymentViewModel.setDefaultJob(bookingJob)
                                /**
                                 * Product Delivery job
                                 */
                                ApplicationHelper.setTextTitle(
                                    textTitle,
                                    resources.getString(R.string.label_delivery)
                                )
                                // These lines run after the status branch for every booking.
                                // Whatever that branch did, the merchant navigation group ends up
                                // visible, and the navigation group and all three accept-bid
                                // layouts end up hidden.
                                layoutBtnNavigationGroupMerchant.isVisible = true
                                layoutBtnNavigationGroup.isVisible = false
                                layoutJobAcceptBid.isVisible = false
                                layoutJobAcceptBidBeforeArrive.isVisible = false
                                layoutJobAcceptBidAfterArrive.isVisible = false
                                // Merchant button states are refreshed from the status on every
                                // emission.
                                updateMerchantButtonStates(bookingJob.status)

                                // From PICKED_UP on, the screen attaches the map or the merchant
                                // drop-off fragment. Before PICKED_UP, the booking buttons are set
                                // and the drop-off fragment is attached if it is missing.
                                if (bookingJob.status >= PICKED_UP.ordinal) {
                                    // The map counts as showing only when the tag map_fragment
                                    // finds a JobMapFragment. A fragment of another class under
                                    // that tag counts as absent.
                                    val isMapFragmentShowing =
                                        supportChildFragmentManager.findFragmentByTag("map_fragment") is JobMapFragment

                                    // While merchant picking up, the map is attached if absent for
                                    // every booking type. The status update with 51 is sent only
                                    // for types other than product delivery, and it is sent again
                                    // on each Success in this status.
                                    if (bookingJob.status == MERCHANT_PICKING_UP.ordinal) {

                                        if (!isMapFragmentShowing) fetchMapFragment(null) { lifecycleScope.launch { googleMap.awaitMap() } }
                                        if (bookingJob.booking?.type != BOOKING_TYPE_FOR_PRODUCT_DELIVERY) {
                                            this@collectViewModelState.merchantUpdateStatusJob(
                                                bookingJob.uuid, 51, arrayListOf()
                                            )
                                        }
                                    } else if (bookingJob.status == MERCHANT_PENDING_PICK_UP.ordinal) {
                                        // Pending pick-up does nothing for product-delivery
                                        // bookings. For any other type it attaches the map if
                                        // absent and sends the status update with 50.
                                        if (bookingJob.booking?.type != BOOKING_TYPE_FOR_PRODUCT_DELIVERY) {
                                            if (!isMapFragmentShowing) fetchMapFragment(null) { lifecycleScope.launch { googleMap.awaitMap() } }
                                            this@collectViewModelState.merchantUpdateStatusJob(
                                                bookingJob.uuid, 50, arrayListOf()
                                            )
                                        }
                                    } else {
                                        // For other statuses from PICKED_UP on, the booking
                                        // buttons are set and the drop-off fragment is attached
                                        // only while the container does not hold one. Once it
                                        // does, only the map is attached, and only if missing.
                                        if (binding.merchantDropOffContent.getFragment<Fragment>() !is JobBidMerchantDropOffFragment) {
                                            this@collectViewModelState.setBidBookingBtn(
                                                bookingJob.status,
                                                bookingJob.booking,
                                                this.merchantAcceptRejectTimestamp,
                                                this.merchantPickUpTimestamp
                                            )
                                            fetchMerchantDropOffFragment { lifecycleScope.launch { googleMap.awaitMap() } }
                                        } else {
                                            if (!isMapFragmentShowing) fetchMapFragment(null) { lifecycleScope.launch { googleMap.awaitMap() } }
                                        }
                                    }
                                    // Together with the outer check, this holds only at exactly
                                    // PICKED_UP. That status alone refits the map bounds, after
                                    // whichever attachment step ran above.
                                    if (bookingJob.status <= PICKED_UP.ordinal) {
                                        fitLatLngBounds()
                                    }
                                } else {
                                    // Before PICKED_UP, the booking buttons get the status, the
                                    // booking and both merchant timestamps held on the fragment.
                                    this@collectViewModelState.setBidBookingBtn(
                                        bookingJob.status,
                                        bookingJob.booking,
                                        this.merchantAcceptRejectTimestamp,
                                        this.merchantPickUpTimestamp
                                    )
                                    /**
                                     * Merchant Drop off
                                     */
                                    if (binding.merchantDropOffContent.getFragment<Fragment>() !is JobBidMerchantDropOffFragment) {
                                        fetchMerchantDropOffFragment { lifecycleScope.launch { googleMap.awaitMap() } }
                                    }
                                }
                            }

                            // An agent counts as assigned when the agent uuid is non-blank or an
                            // agent object is present. A null or blank uuid alone does not count.
                            if (uiState.value.serviceAgentUuid?.isNotBlank() == true
                                || uiState.value.serviceAgent != null
                            ) {

                                // A token is requested only when the agent object exists. A uuid
                                // without an agent object hides the invite card without fetching a
                                // token.
                                uiState.value.serviceAgent?.also { agent ->
                                    bidViewModel.getToken(agent.id)
                                }
                                // INVISIBLE keeps the invite card's space in the layout, unlike
                                // GONE.
                                cardInviteLayout.visibility = INVISIBLE
                            } else {
                                // With no agent, the call and chat buttons are hidden and the
                                // invite card is shown.
                                binding.buttonCall.visibility = GONE
                                binding.buttonChat.visibility = GONE
                                if (cardInviteLayout.visibility != VISIBLE) {
                                    cardInviteLayout.visibility = VISIBLE
                                }
                            }
                        }

                        // Payment processing runs only for a non-null booking, after all views
                        // above are set.
                        uiState.value.booking?.apply {
                            processPayment(this)
                        }

                        // Set after every Success and never reset here, so it stays true once any
                        // job has loaded.
                        hasLoadBookingFirstTime = true
                    }
                }
            }
            is Failure -> {
                // A failure only shows its message in a snackbar on the root view. The views from
                // the last Success stay as they were.
                with(binding.root) {
                    snack(uiState.message.toString())
                }
            }
        }
    }
}
