/*
 * Binds the views of a job-bid detail layout to a view model's state flows, and turns a tap on the
 * accept button into either navigation to an auction bottom dialog or a fragment action. The
 * constructor maps 41 views out of the layout, passes most of them to the
 * JobBidBookingDetailBinding base and keeps four more as fields. All pending work lives in one
 * Long bitmask, mDirtyFlags, guarded by synchronizing on this binding: bits 0–24 stand for the 25
 * flows and 0x8000000 for a full rebind. Flow emissions come in through onFieldChange, whose
 * handlers each set one bit; executeBindings then snapshots and clears the mask, re-reads only the
 * flows whose bits are set and writes their values into the views. invalidateAll, called at the
 * end of init, sets the full-rebind bit so the first pass registers every flow and attaches the
 * click listener.
 */
package app.ui.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bidding.ActionJobBidBookingDetailFragmentToJobBidAuctionBottomDialogFragment
import app.bidding.BidDialogLambda
import app.di.UiState
import app.model.Avatar
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.widgets.ReactiveLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.MapView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.excel.cab9.driversapp.generated.callback.OnClickListener
import com.google.android.material.textview.MaterialTextView
import adapters.AvatarBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.fragment.NavHostFragment
import app.di.Progress

/**
 * The base-class arguments are taken from the mapped view array by fixed slot, so each index must
 * match the slot the layout gives that view; slot 25 becomes acceptButton and slot 0 the
 * ReactiveLayout used later as reactiveContainer. The MapView (27) and LinearLayout (28) are cast
 * as nullable and may be absent, while every other cast here throws if its slot is null or holds
 * another type. The class implements OnClickListener.Listener so taps come back through
 * _internalCallbackOnClick.
 */
class JobBidBookingDetailBinding2 private constructor(view: View, os: Array<Any?>) : JobBidBookingDetailBinding(null, view, os[25] as MaterialButton, os[14] as MaterialTextView, os[24] as MaterialTextView, os[23] as MaterialTextView, os[18] as MaterialTextView, os[1] as MaterialTextView, os[21] as MaterialTextView, os[13] as MaterialTextView, os[8] as MaterialTextView, os[7] as MaterialTextView, os[11] as MaterialTextView, os[10] as MaterialTextView, os[20] as MaterialTextView, os[19] as MaterialTextView, os[17] as MaterialTextView, os[22] as MaterialTextView, os[6] as MaterialTextView, os[4] as MaterialTextView, os[5] as MaterialTextView, os[12] as RecyclerView, os[16] as RecyclerView, os[28] as LinearLayout?, os[27] as MapView?, os[0] as ReactiveLayout), OnClickListener.Listener {

    /**
     * mapBindings walks the view tree and fills an array of 41 slots, using sIdToIndex for the
     * views located by id (slots 27–40); that array feeds the private constructor, which does all
     * the casting.
     */
    public constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 41, null, sIdToIndex))

    /**
     * Read and written only inside synchronized(this). Bit n (0x1 shl n) for n in 0..24 marks flow
     * local id n as changed, and 0x8000000 requests a full rebind. It starts at -1, all bits set,
     * but init overwrites it through invalidateAll before any binding pass can read it.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    /**
     * Shown or hidden together with the bids header and bids list; all three follow
     * bidsVisibility.
     */
    @JvmField
    val mImageLeft: AppCompatImageView
    /**
     * Takes its resource from the avatar flow's icon; it is left unchanged whenever the avatar
     * value is null.
     */
    @JvmField
    val mImageRight: AppCompatImageView
    /**
     * Filled from the labelText flow.
     */
    @JvmField
    val mLabelText: MaterialTextView
    /**
     * Shown or hidden together with distanceText and estimatedDistanceText by
     * eighthTextVisibility.
     */
    @JvmField
    val mShadowView: ImageView
    /**
     * The only click listener in this binding, with source id 1; it is created once in init and
     * attached to acceptButton only on a full rebind.
     */
    @JvmField
    val mClickListener: OnClickListener
    /**
     * Order matters here: the views are cast and stored before setRootTag and invalidateAll, and
     * mClickListener must exist before the first executeBindings, which attaches it when the
     * full-rebind bit is set.
     */
    init {
        // Views that are not bound here; only their types are checked
        os[29] as MaterialCardView?
        os[32] as View?
        os[38] as FrameLayout?
        os[30] as Guideline?
        os[37] as MaterialTextView?
        os[39] as MaterialTextView?
        os[35] as MaterialTextView?
        os[36] as MaterialTextView?
        os[40] as MaterialTextView?
        os[34] as MaterialTextView?
        os[33] as MaterialTextView?
        os[31] as LinearLayout?
        this.acceptButton.setTag(null)
        this.bidsHeaderText.setTag(null)
        this.destinationHeaderText.setTag(null)
        this.destinationText.setTag(null)
        this.durationText.setTag(null)
        this.infoText.setTag(null)
        this.pickupHeaderText.setTag(null)
        this.pickupText.setTag(null)
        this.distanceText.setTag(null)
        this.estimatedDistanceText.setTag(null)
        this.estimatedDurationText.setTag(null)
        this.rideInfoHeaderText.setTag(null)
        this.stopsHeaderText.setTag(null)
        this.feeText.setTag(null)
        this.stopCountText.setTag(null)
        this.timeText.setTag(null)
        this.notesText.setTag(null)
        this.passengerText.setTag(null)
        this.priceText.setTag(null)
        this.stopsList.setTag(null)
        this.bidsList.setTag(null)
        val shimmer = os[26]
        if (shimmer != null) {
            shimmer as ShimmerFrameLayout
        }
        // The four views kept only in this class come from slots 15, 2, 3 and 9 and are stored
        // before their tags are cleared; a slot holding another type throws ClassCastException
        // during construction.
        this.mImageLeft = os[15] as AppCompatImageView
        this.mImageLeft.setTag(null)
        this.mImageRight = os[2] as AppCompatImageView
        this.mImageRight.setTag(null)
        this.mLabelText = os[3] as MaterialTextView
        this.mLabelText.setTag(null)
        this.mShadowView = os[9] as ImageView
        this.mShadowView.setTag(null)
        this.reactiveContainer.setTag(null)
        // Associates the root view with this binding so the view can later be mapped back to it.
        setRootTag(view)
        // listeners
        mClickListener = OnClickListener(this, 1)
        // Sets only the full-rebind bit and requests a pass; because every mask in executeBindings
        // includes 0x8000000, that first pass registers all 25 flows and writes every bound view.
        invalidateAll()
    }

    /**
     * sourceId is not checked, since mClickListener is the only listener created here. Nothing
     * happens when no fragment is set or its bidCategory is BiddingTab.SELECTED. Otherwise, if
     * jobPoolBid.canBid is true, it navigates to the auction bottom dialog with the bid's price as
     * a Float, its details id and the category; if canBid is false, it runs a BidDialogLambda
     * through the fragment instead.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackView: View?) {
        // Read once into a local so the null check and every later use see the same fragment.
        val fragment = this.fragment
        fragment?.let {
            if (fragment.args.bidCategory != BiddingTab.SELECTED) {
                if (fragment.args.jobPoolBid.canBid) {
                    // findNavController throws if the fragment is not inside a navigation host, so
                    // this branch needs the fragment to be attached to one.
                    val theAction = NavHostFragment.findNavController(fragment)
                    theAction.navigate(ActionJobBidBookingDetailFragmentToJobBidAuctionBottomDialogFragment(fragment.args.jobPoolBid.details.price.toFloat(), fragment.args.jobPoolBid.details.id, fragment.args.bidCategory))
                }
                else {
                    fragment.runAction(BidDialogLambda(fragment, 3))
                }
            }
        }
    }

    /**
     * Works in two phases. First, for each flow whose bit (or the full-rebind bit) is set, it
     * re-registers on the flow and copies the current value into a local. Then it writes those
     * locals into the views under the same masks. A flow left unread keeps its local default, but
     * that default is never written, because one mask guards both the read and the write.
     */
    override fun executeBindings() {
        // Visibility locals default to 0, which equals View.VISIBLE; the text and state locals
        // default to null.
        var secondTextVisibility: Int = 0
        var bidsVisibility: Int = 0
        var eighthTextVisibility: Int = 0
        var fourthTextValue: String? = null
        var eighteenthTextValue: String? = null
        var fourteenthTextValue: String? = null
        var seventeenthTextValue: String? = null
        var twelfthTextValue: String? = null
        var acceptButtonVisibility: Int = 0
        var acceptButtonState: UiState? = null
        var sixthTextValue: String? = null
        var secondTextValue: String? = null
        var stopsVisibility: Int = 0
        var sixteenthTextValue: String? = null
        var contentState: UiState? = null
        var eighthTextValue: String? = null
        var avatar: Avatar? = null
        var acceptButtonText: String? = null
        var fifteenthTextValue: String? = null
        var seventhTextValue: String? = null
        var labelTextValue: String? = null
        var fifthTextValue: String? = null
        var tenthTextValue: String? = null
        var tenthTextVisibility: Int = 0
        var twelfthTextVisibility: Int = 0
        val dirtyFlags: Long
        // Snapshot and clear under the lock, so a flow that emits while this pass runs sets a
        // fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // The view model is read once. If it is null, every flow below is null,
        // updateStateFlowRegistration is called with null, texts become null and visibilities
        // safeUnbox to 0.
        val viewModel = this.viewModel
        // Outer guard: 0xdffffff covers bits 0–24 plus the high bits used by the masks below, so
        // it is nonzero whenever any of the reads below would run.
        if ((dirtyFlags and 0xdffffffL) != 0L) {
            // Each block pairs one flow with one local id (here 0) and one dirty bit, 0x1 shl id
            // (here 0x1). The mask 0xc000001 also holds the high bits, so the block runs on that
            // flow's own change or on a full rebind. The id passed to updateStateFlowRegistration
            // must equal the onFieldChange case that sets the same bit, or an emission would mark
            // the wrong views dirty.
            if ((dirtyFlags and 0xc000001L) != 0L) {
                val flow = viewModel?.secondTextVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                // safeUnbox turns a missing flow or a null value into 0, which is View.VISIBLE.
                secondTextVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc000002L) != 0L) {
                val flow = viewModel?.seventeenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
                // Text flows are read only when present; a null flow leaves the local at null,
                // which setText then applies to the view.
                if (flow != null) {
                    seventeenthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000004L) != 0L) {
                val flow = viewModel?.twelfthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow)
                if (flow != null) {
                    twelfthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000008L) != 0L) {
                val flow = viewModel?.acceptButtonVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow)
                acceptButtonVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc000010L) != 0L) {
                val flow = viewModel?.bidsVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow)
                bidsVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc000020L) != 0L) {
                val flow = viewModel?.eighthTextVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow)
                eighthTextVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc000040L) != 0L) {
                val flow = viewModel?.acceptButtonState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow)
                if (flow != null) {
                    acceptButtonState = flow.value
                }
            }
            if ((dirtyFlags and 0xc000080L) != 0L) {
                val flow = viewModel?.sixthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow)
                if (flow != null) {
                    sixthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000100L) != 0L) {
                val flow = viewModel?.fourthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow)
                if (flow != null) {
                    fourthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000200L) != 0L) {
                val flow = viewModel?.secondText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, flow)
                if (flow != null) {
                    secondTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000400L) != 0L) {
                val flow = viewModel?.fourteenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, flow)
                if (flow != null) {
                    fourteenthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc000800L) != 0L) {
                val flow = viewModel?.sixteenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, flow)
                if (flow != null) {
                    sixteenthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc001000L) != 0L) {
                val flow = viewModel?.contentState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, flow)
                if (flow != null) {
                    contentState = flow.value
                }
            }
            if ((dirtyFlags and 0xc002000L) != 0L) {
                val flow = viewModel?.tenthTextVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, flow)
                tenthTextVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc004000L) != 0L) {
                val flow = viewModel?.eighthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, flow)
                if (flow != null) {
                    eighthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc008000L) != 0L) {
                val flow = viewModel?.avatar
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, flow)
                if (flow != null) {
                    avatar = flow.value
                }
            }
            if ((dirtyFlags and 0xc010000L) != 0L) {
                val flow = viewModel?.twelfthTextVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, flow)
                twelfthTextVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc020000L) != 0L) {
                val flow = viewModel?.stopsVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 17, flow)
                stopsVisibility = ViewDataBinding.safeUnbox(flow?.value)
            }
            if ((dirtyFlags and 0xc040000L) != 0L) {
                val flow = viewModel?.acceptButtonText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 18, flow)
                if (flow != null) {
                    acceptButtonText = flow.value
                }
            }
            if ((dirtyFlags and 0xc080000L) != 0L) {
                val flow = viewModel?.fifteenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 19, flow)
                if (flow != null) {
                    fifteenthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc100000L) != 0L) {
                val flow = viewModel?.seventhText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 20, flow)
                if (flow != null) {
                    seventhTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc200000L) != 0L) {
                val flow = viewModel?.labelText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 21, flow)
                if (flow != null) {
                    labelTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc400000L) != 0L) {
                val flow = viewModel?.fifthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 22, flow)
                if (flow != null) {
                    fifthTextValue = flow.value
                }
            }
            if ((dirtyFlags and 0xc800000L) != 0L) {
                val flow = viewModel?.tenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 23, flow)
                if (flow != null) {
                    tenthTextValue = flow.value
                }
            }
            // Worked case for the last flow: id 24 gives bit 0x1000000, and 0x1000000 or 0xc000000
            // is 0xd000000. If only eighteenthText emitted, dirtyFlags is 0x1000000, so only this
            // read and the priceText write run and every other block is skipped.
            if ((dirtyFlags and 0xd000000L) != 0L) {
                val flow = viewModel?.eighteenthText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 24, flow)
                if (flow != null) {
                    eighteenthTextValue = flow.value
                }
            }
        }
        // The button is disabled only while the state is a Progress; a null or any other state
        // enables it.
        if ((dirtyFlags and 0xc000040L) != 0L) {
            this.acceptButton.isEnabled = acceptButtonState !is Progress
        }
        // The listener is attached only on a full rebind, not on any single flow's change, so it
        // is set once after invalidateAll.
        if ((dirtyFlags and 0x8000000L) != 0L) {
            this.acceptButton.setOnClickListener(mClickListener)
        }
        // The accept button's text, visibility and enabled state each follow their own flow and
        // bit, so any one of them can change without touching the other two.
        if ((dirtyFlags and 0xc040000L) != 0L) {
            TextViewBindingAdapter.setText(acceptButton, acceptButtonText)
        }
        if ((dirtyFlags and 0xc000008L) != 0L) {
            this.acceptButton.setVisibility(acceptButtonVisibility)
        }
        // One visibility value drives three views, so the bids header, the bids list and
        // mImageLeft always appear or hide together.
        if ((dirtyFlags and 0xc000010L) != 0L) {
            this.bidsHeaderText.setVisibility(bidsVisibility)
            this.bidsList.setVisibility(bidsVisibility)
            this.mImageLeft.setVisibility(bidsVisibility)
        }
        // The names do not line up: secondText fills destinationHeaderText, and
        // secondTextVisibility in the next block also hides destinationText.
        if ((dirtyFlags and 0xc000200L) != 0L) {
            TextViewBindingAdapter.setText(destinationHeaderText, secondTextValue)
        }
        if ((dirtyFlags and 0xc000001L) != 0L) {
            this.destinationHeaderText.setVisibility(secondTextVisibility)
            this.destinationText.setVisibility(secondTextVisibility)
        }
        if ((dirtyFlags and 0xc000100L) != 0L) {
            TextViewBindingAdapter.setText(durationText, fourthTextValue)
        }
        if ((dirtyFlags and 0xc400000L) != 0L) {
            TextViewBindingAdapter.setText(infoText, fifthTextValue)
        }
        if ((dirtyFlags and 0xc000080L) != 0L) {
            TextViewBindingAdapter.setText(pickupHeaderText, sixthTextValue)
        }
        if ((dirtyFlags and 0xc100000L) != 0L) {
            TextViewBindingAdapter.setText(pickupText, seventhTextValue)
        }
        // eighthText fills distanceText, while eighthTextVisibility in the next block also toggles
        // estimatedDistanceText and mShadowView.
        if ((dirtyFlags and 0xc004000L) != 0L) {
            TextViewBindingAdapter.setText(distanceText, eighthTextValue)
        }
        if ((dirtyFlags and 0xc000020L) != 0L) {
            this.distanceText.setVisibility(eighthTextVisibility)
            this.estimatedDistanceText.setVisibility(eighthTextVisibility)
            this.mShadowView.setVisibility(eighthTextVisibility)
        }
        if ((dirtyFlags and 0xc800000L) != 0L) {
            TextViewBindingAdapter.setText(estimatedDurationText, tenthTextValue)
        }
        // tenthTextVisibility hides the estimated-duration text together with the ride info
        // header.
        if ((dirtyFlags and 0xc002000L) != 0L) {
            this.estimatedDurationText.setVisibility(tenthTextVisibility)
            this.rideInfoHeaderText.setVisibility(tenthTextVisibility)
        }
        if ((dirtyFlags and 0xc000004L) != 0L) {
            TextViewBindingAdapter.setText(stopsHeaderText, twelfthTextValue)
        }
        // twelfthTextVisibility controls stopsHeaderText and feeText, while stopsList follows the
        // separate stopsVisibility flow further down.
        if ((dirtyFlags and 0xc010000L) != 0L) {
            this.stopsHeaderText.setVisibility(twelfthTextVisibility)
            this.feeText.setVisibility(twelfthTextVisibility)
        }
        if ((dirtyFlags and 0xc000400L) != 0L) {
            TextViewBindingAdapter.setText(stopCountText, fourteenthTextValue)
        }
        if ((dirtyFlags and 0xc080000L) != 0L) {
            TextViewBindingAdapter.setText(timeText, fifteenthTextValue)
        }
        if ((dirtyFlags and 0xc000800L) != 0L) {
            TextViewBindingAdapter.setText(notesText, sixteenthTextValue)
        }
        if ((dirtyFlags and 0xc000002L) != 0L) {
            TextViewBindingAdapter.setText(passengerText, seventeenthTextValue)
        }
        if ((dirtyFlags and 0xd000000L) != 0L) {
            TextViewBindingAdapter.setText(priceText, eighteenthTextValue)
        }
        if ((dirtyFlags and 0xc020000L) != 0L) {
            this.stopsList.setVisibility(stopsVisibility)
        }
        // A null avatar skips the call, so the image keeps whatever resource it had before instead
        // of being cleared.
        if ((dirtyFlags and 0xc008000L) != 0L) {
            if (avatar != null) mImageRight.setImageResource(avatar.icon)
        }
        if ((dirtyFlags and 0xc200000L) != 0L) {
            TextViewBindingAdapter.setText(mLabelText, labelTextValue)
        }
        // contentState is passed to the ReactiveLayout container as it is, null included.
        if ((dirtyFlags and 0xc001000L) != 0L) {
            this.reactiveContainer.setState(contentState)
        }
    }

    /** This binding's variables are set as fields; none goes by a variable id. */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Returns true while any dirty bit is set, including the full-rebind bit left by invalidateAll
     * until a pass clears it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the mask with the full-rebind bit instead of ORing it in. Any pending single-flow
     * bits are dropped but still covered, because every mask in executeBindings includes
     * 0x8000000.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8000000L
        }
        requestRebind()
    }

    /**
     * Receives the local id a flow was registered under in executeBindings and forwards to the
     * matching handler; a true result makes the binding schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSecondTextVisibility(sender, fieldId)
            }
            1 -> {
                return onChangeViewModelSeventeenthText(sender, fieldId)
            }
            2 -> {
                return onChangeViewModelTwelfthText(sender, fieldId)
            }
            3 -> {
                return onChangeViewModelAcceptButtonVisibility(sender, fieldId)
            }
            4 -> {
                return onChangeViewModelBidsVisibility(sender, fieldId)
            }
            5 -> {
                return onChangeViewModelEighthTextVisibility(sender, fieldId)
            }
            6 -> {
                return onChangeViewModelAcceptButtonState(sender, fieldId)
            }
            7 -> {
                return onChangeViewModelSixthText(sender, fieldId)
            }
            8 -> {
                return onChangeViewModelFourthText(sender, fieldId)
            }
            9 -> {
                return onChangeViewModelSecondText(sender, fieldId)
            }
            10 -> {
                return onChangeViewModelFourteenthText(sender, fieldId)
            }
            11 -> {
                return onChangeViewModelSixteenthText(sender, fieldId)
            }
            12 -> {
                return onChangeViewModelContentState(sender, fieldId)
            }
            13 -> {
                return onChangeViewModelTenthTextVisibility(sender, fieldId)
            }
            14 -> {
                return onChangeViewModelEighthText(sender, fieldId)
            }
            15 -> {
                return onChangeViewModelAvatar(sender, fieldId)
            }
            16 -> {
                return onChangeViewModelTwelfthTextVisibility(sender, fieldId)
            }
            17 -> {
                return onChangeViewModelStopsVisibility(sender, fieldId)
            }
            18 -> {
                return onChangeViewModelAcceptButtonText(sender, fieldId)
            }
            19 -> {
                return onChangeViewModelFifteenthText(sender, fieldId)
            }
            20 -> {
                return onChangeViewModelSeventhText(sender, fieldId)
            }
            21 -> {
                return onChangeViewModelLabelText(sender, fieldId)
            }
            22 -> {
                return onChangeViewModelFifthText(sender, fieldId)
            }
            23 -> {
                return onChangeViewModelTenthText(sender, fieldId)
            }
            24 -> {
                return onChangeViewModelEighteenthText(sender, fieldId)
            }
        }
        // Local ids outside 0–24 fall through to here without touching mDirtyFlags.
        return false
    }
    // Each handler marks its own dirty bit when the whole value (field id 0) changed
    private fun onChangeViewModelSecondTextVisibility(flow: Any?, fieldId: Int): Boolean {
            // Bit 0x1 matches local id 0; executeBindings tests it with mask 0xc000001 to refresh
            // the visibility of destinationHeaderText and destinationText. Any fieldId other than
            // 0 returns false and leaves the mask alone.
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 1 sets bit 0x2, which refreshes passengerText on the next pass.
     */
    private fun onChangeViewModelSeventeenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelTwelfthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelAcceptButtonVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 4 sets bit 0x10; that one bit makes the next pass show or hide the bids header, the
     * bids list and mImageLeft.
     */
    private fun onChangeViewModelBidsVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelEighthTextVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 6 sets 0x40, which re-evaluates whether acceptButton is enabled.
     */
    private fun onChangeViewModelAcceptButtonState(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelSixthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelFourthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelSecondText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelFourteenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelSixteenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x800
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 12 sets 0x1000, after which the next pass passes the new contentState to
     * reactiveContainer.
     */
    private fun onChangeViewModelContentState(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelTenthTextVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelEighthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4000
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 15 sets 0x8000 (1 shl 15); with only this bit dirty, the next pass reads just the
     * avatar flow and updates mImageRight.
     */
    private fun onChangeViewModelAvatar(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelTwelfthTextVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelStopsVisibility(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20000
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 18 sets 0x40000, which re-applies the accept button's text.
     */
    private fun onChangeViewModelAcceptButtonText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelFifteenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelSeventhText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelLabelText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelFifthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400000
                    }
                    return true
                }
                else -> return false
            }
    }
    private fun onChangeViewModelTenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x800000
                    }
                    return true
                }
                else -> return false
            }
    }
    /**
     * Local id 24 sets 0x1000000, the highest flow bit. It shares a hex digit with the 0xc000000
     * high bits, which is why the eighteenthText masks read 0xd000000.
     */
    private fun onChangeViewModelEighteenthText(flow: Any?, fieldId: Int): Boolean {
            when (fieldId) {
                0 -> {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000000
                    }
                    return true
                }
                else -> return false
            }
    }
/**
 * The id-to-slot table is shared by all instances and built once, when the class is initialized.
 */
companion object {
    // Layout view ids mapped to their index in the bindings array
    @JvmField
    val sIdToIndex: SparseIntArray
    init {
        // Maps layout view ids to slots 27–40 of the array from mapBindings: 27 and 28 feed the
        // nullable MapView and LinearLayout passed to the base class, and 29–40 are the views that
        // init only type-checks. Each slot must match a cast in the constructor or init.
        sIdToIndex= SparseIntArray().apply {
                put(2131428280, 27)
                put(2131428248, 28)
                put(2131427618, 29)
                put(2131427848, 30)
                put(2131428250, 31)
                put(2131427747, 32)
                put(2131428162, 33)
                put(2131428159, 34)
                put(2131428147, 35)
                put(2131428155, 36)
                put(2131428142, 37)
                put(2131427817, 38)
                put(2131428145, 39)
                put(2131428157, 40)
        }
    }
}

}
