/*
 * Binds a booking offer screen's layout to a view model whose values arrive as StateFlows, and
 * routes the screen's three button taps to offer actions. Each of seventeen flows is registered
 * under a local id from 0 to 16. An emission reaches onFieldChange, which sets that id's bit in
 * mDirtyFlags. The next executeBindings pass reads only the flows whose bits are set and pushes
 * their values into the matching views. Click listeners created in init share one callback,
 * _internalCallbackOnClick, which accepts, rejects or closes the offer depending on the listener
 * id.
 */
package app.ui.binding2

import com.caltelin.driver.R
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import app.booking.BookingAcceptor
import app.booking.OfferScreen
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.excel.cab9.driversapp.generated.callback.OnClickListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import com.caltelin.driver.ui.booking.offers.RejectionReasonBottomSheet
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Data binding for BookingOfferActivity
 */
class BookingOfferBinding private constructor(root: View, views: Array<Any?>) : OfferFragmentBinding(
    null,
    root,
    views[18] as MaterialButton,
    views[19] as MaterialButton,
    views[20] as MaterialButton,
    views[35] as Group,
    views[17] as Group,
    views[13] as Group,
    views[21] as AppCompatImageView,
    views[23] as AppCompatImageView,
    views[16] as MaterialTextView,
    views[15] as MaterialTextView,
    views[14] as MaterialTextView,
    views[7] as MaterialTextView,
    views[10] as MaterialTextView,
    views[9] as MaterialTextView,
    views[8] as MaterialTextView,
    views[12] as MaterialTextView,
    views[3] as MaterialTextView,
    views[1] as MaterialTextView,
    views[2] as TextView,
    views[4] as MaterialTextView,
    views[34] as LinearLayout,
    views[36] as ProgressBar
), OnClickListener.Listener {
    /**
     * Called when a registered flow emits: the local id picks the handler that marks the matching
     * dirty bit, and the ids match the second argument given to updateStateFlowRegistration in
     * executeBindings. Returning true means a rebind is needed, and an unknown id returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean =
        when (localFieldId) {
            0 -> onChangeViewModelNotes(observable, fieldId)
            1 -> onChangeViewModelCustomer(observable, fieldId)
            2 -> onChangeViewModelStatus(observable, fieldId)
            3 -> onChangeViewModelDrop(observable, fieldId)
            4 -> onChangeViewModelActionVisible(observable, fieldId)
            5 -> onChangeViewModelSurge(observable, fieldId)
            6 -> onChangeViewModelDistance(observable, fieldId)
            7 -> onChangeViewModelStatusVisible(observable, fieldId)
            8 -> onChangeViewModelTime(observable, fieldId)
            9 -> onChangeViewModelOfferVisible(observable, fieldId)
            10 -> onChangeViewModelPrimary(observable, fieldId)
            11 -> onChangeViewModelPickupVisible(observable, fieldId)
            12 -> onChangeViewModelSecondary(observable, fieldId)
            13 -> onChangeViewModelExtra(observable, fieldId)
            14 -> onChangeViewModelFare(observable, fieldId)
            15 -> onChangeViewModelRating(observable, fieldId)
            16 -> onChangeViewModelEta(observable, fieldId)
            else -> false
        }

    // Bits 0-16 mark the view model values that changed, bit 19 requests a full rebind.
    var mDirtyFlags = -0x1L
    /**
     * Group from index 11 whose visibility follows pickupVisible, the reverse of pickupText.
     */
    val extraGroup: Group
    /**
     * Text view from index 5 that is hidden whenever the primary value is null or empty.
     */
    val primaryText: MaterialTextView
    /**
     * Text view from index 6 that is hidden whenever the secondary value is null or empty.
     */
    val secondaryText: MaterialTextView
    /**
     * Listener with source id 1, attached to btnAccept; a tap runs the id-1 branch of
     * _internalCallbackOnClick.
     */
    val declineListener: OnClickListener
    /**
     * Listener with source id 2, attached to btnReject; a tap runs the rejection branch.
     */
    val rejectListener: OnClickListener
    /**
     * Listener with source id 3, attached to counterButton; a tap finishes the screen.
     */
    val closeListener: OnClickListener

    /**
     * Clears the tags that mapBindings used to locate the views, ties the root view to this
     * binding, and builds the listeners. invalidateAll runs last so the first pass binds every
     * value and attaches the listeners. Before that call the flags are all ones (-1), and
     * invalidateAll replaces them with bit 19 alone.
     */
    init {
        btnAccept.tag = null
        btnReject.tag = null
        counterButton.tag = null
        offerGroup.tag = null
        actionGroup.tag = null
        fareText.tag = null
        distanceText.tag = null
        timeText.tag = null
        pickupText.tag = null
        dropText.tag = null
        surgeText.tag = null
        extraText.tag = null
        notesText.tag = null
        customerText.tag = null
        offerSubtitle.tag = null
        statusText.tag = null
        offerTitle.tag = null
        (views[0] as FrameLayout).tag = null
        extraGroup = views[11] as Group
        extraGroup.tag = null
        primaryText = views[5] as MaterialTextView
        primaryText.tag = null
        secondaryText = views[6] as MaterialTextView
        secondaryText.tag = null
        setRootTag(root)
        declineListener = OnClickListener(this, 1)
        rejectListener = OnClickListener(this, 2)
        closeListener = OnClickListener(this, 3)
        invalidateAll()
    }

    /**
     * Replaces any pending bits with bit 19 alone. Every mask in executeBindings includes bit 19,
     * so the next pass reads every flow and also attaches the click listeners.
     */
    override fun invalidateAll() {
        // Change callbacks and binding passes both touch mDirtyFlags, so every read and write
        // holds the lock on this binding.
        synchronized(this) {
            mDirtyFlags = 0x80000L
        }
        requestRebind()
    }

    /**
     * True from construction until a pass clears the flags, and again whenever a flow emits or
     * invalidateAll runs.
     */
    override fun hasPendingBindings() = synchronized(this) {
        mDirtyFlags != 0L
    }

    override fun executeBindings() {
        val dirty: Long
        synchronized(this) {
            // Snapshots and clears the flags in one locked step. A flow that emits while views are
            // being updated sets a fresh bit and causes another pass, so its change is not lost.
            dirty = mDirtyFlags.also { mDirtyFlags = 0L }
        }
        // A null model leaves every value at its default: null text, false for the flags and 0 for
        // statusVisible. It also registers a null flow for each id.
        val model: BookingOfferViewModel? = viewModel
        // Each mask joins one field bit with bits 18 and 19. For example, 0xc0001 is bit 0 (notes)
        // plus 0x40000 and 0x80000, so notes are re-read on a notes emission, on a bit-18 change
        // or on a full rebind.
        val valueNotes: String? = if ((dirty and 0xc0001L) != 0L) {
            // Reading a flow also registers it under local id 0, so its later emissions come back
            // through onFieldChange to onChangeViewModelNotes.
            model?.notes.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 0, it) }?.value
        } else null
        val valueCustomer: String? = if ((dirty and 0xc0002L) != 0L) {
            model?.customer.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 1, it) }?.value
        } else null
        val valueStatus: String? = if ((dirty and 0xc0004L) != 0L) {
            model?.status.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 2, it) }?.value
        } else null
        val valueDrop: String? = if ((dirty and 0xc0008L) != 0L) {
            model?.drop.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 3, it) }?.value
        } else null
        // Defaults to false when the model, the flow or its value is null, which hides
        // actionGroup.
        var valueActionVisible = false
        if ((dirty and 0xc0010L) != 0L) {
            val t: StateFlow<Boolean?>? =
                model?.actionVisible.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 4, it) }
            valueActionVisible = t?.value ?: false
        }
        val valueSurge: String? = if ((dirty and 0xc0020L) != 0L) {
            model?.surge.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 5, it) }?.value
        } else null
        val valueDistance: String? = if ((dirty and 0xc0040L) != 0L) {
            model?.distance.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 6, it) }?.value
        } else null
        // Holds a View visibility constant taken straight from the flow. The default 0 equals
        // View.VISIBLE, so a missing value leaves statusText shown.
        var valueStringValueStatusVisible = 0
        if ((dirty and 0xc0080L) != 0L) {
            val t: StateFlow<Int?>? =
                model?.statusVisible.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 7, it) }
            valueStringValueStatusVisible = (t?.value ?: 0)
        }
        val valueTime: String? = if ((dirty and 0xc0100L) != 0L) {
            model?.time.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 8, it) }?.value
        } else null
        // Defaults to false when the model, the flow or its value is null, which hides offerGroup.
        var valueOfferVisibleGET = false
        if ((dirty and 0xc0200L) != 0L) {
            val t: StateFlow<Boolean?>? =
                model?.offerVisible.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 9, it) }
            valueOfferVisibleGET = t?.value ?: false
        }
        var valuePrimary: String? = null
        var valuePrimaryIsEmptyText = false
        if ((dirty and 0xc0400L) != 0L) {
            valuePrimary =
                model?.primary.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 10, it) }?.value
            // Worked case: a primary value of "" or null gives true here, and the step near the
            // end then sets primaryText to GONE.
            valuePrimaryIsEmptyText = valuePrimary.isNullOrEmpty()
        }
        // Defaults to false when missing, which shows pickupText and hides extraGroup.
        var valuePicturesPickupVisibleGET = false
        if ((dirty and 0xc0800L) != 0L) {
            val t: StateFlow<Boolean?>? =
                model?.pickupVisible.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 11, it) }
            valuePicturesPickupVisibleGET = t?.value ?: false
        }
        var valueSecondary: String? = null
        var valueSecondaryIsEmptyText = false
        if ((dirty and 0xc1000L) != 0L) {
            val liveDataSecondary: StateFlow<String?>? =
                model?.secondary.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 12, it) }
            valueSecondary =
                liveDataSecondary?.value
            // Same rule as primary: a null or empty secondary value hides secondaryText.
            valueSecondaryIsEmptyText = valueSecondary.isNullOrEmpty()
        }
        val valueExtra: String? = if ((dirty and 0xc2000L) != 0L) {
            model?.extra.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 13, it) }?.value
        } else null
        val valueFare: String? = if ((dirty and 0xc4000L) != 0L) {
            model?.fare.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 14, it) }?.value
        } else null
        val valueRating: String? = if ((dirty and 0xc8000L) != 0L) {
            model?.rating.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 15, it) }?.value
        } else null
        var valueEta: String? = null
        // The eta mask 0xd0000 is bit 16 (0x10000) plus bits 18 and 19, the same pattern as the
        // other masks with a higher field bit.
        if ((dirty and 0xd0000L) != 0L) {
            val t = model?.eta.also { ViewDataBindingKtx.updateStateFlowRegistration(this, 16, it) }
            valueEta = t?.value
        }
        // Bit 19 is set only by invalidateAll, so the listeners are attached on a full rebind and
        // not on each flow emission.
        val rateListDeclineButton = (dirty and 0x80000L) != 0L
        if (rateListDeclineButton) {
            btnAccept.setOnClickListener(declineListener)
            btnReject.setOnClickListener(rejectListener)
            counterButton.setOnClickListener(closeListener)
        }
        if ((dirty and 0xc0200L) != 0L) {
            offerGroup.visibility = if (valueOfferVisibleGET) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc0010L) != 0L) {
            actionGroup.visibility = if (valueActionVisible) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc4000L) != 0L) {
            TextViewBindingAdapter.setText(fareText, valueFare)
        }
        if ((dirty and 0xc0040L) != 0L) {
            TextViewBindingAdapter.setText(distanceText, valueDistance)
        }
        if ((dirty and 0xc0100L) != 0L) {
            TextViewBindingAdapter.setText(timeText, valueTime)
        }
        if ((dirty and 0xc0800L) != 0L) {
            // The two views switch in opposite directions: true shows extraGroup and hides
            // pickupText, and false does the reverse.
            pickupText.visibility = if (valuePicturesPickupVisibleGET) View.GONE else View.VISIBLE
            extraGroup.visibility = if (valuePicturesPickupVisibleGET) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc0008L) != 0L) {
            TextViewBindingAdapter.setText(dropText, valueDrop)
        }
        if ((dirty and 0xc0020L) != 0L) {
            TextViewBindingAdapter.setText(surgeText, valueSurge)
        }
        if ((dirty and 0xc2000L) != 0L) {
            TextViewBindingAdapter.setText(extraText, valueExtra)
        }
        if ((dirty and 0xc0001L) != 0L) {
            TextViewBindingAdapter.setText(notesText, valueNotes)
        }
        if ((dirty and 0xc0002L) != 0L) {
            TextViewBindingAdapter.setText(customerText, valueCustomer)
        }
        if ((dirty and 0xc8000L) != 0L) {
            TextViewBindingAdapter.setText(offerSubtitle, valueRating)
        }
        if ((dirty and 0xc0004L) != 0L) {
            TextViewBindingAdapter.setText(statusText, valueStatus)
        }
        if ((dirty and 0xc0080L) != 0L) {
            // Applies the constant from the flow as is, so the view model decides between VISIBLE,
            // INVISIBLE and GONE.
            statusText.visibility = valueStringValueStatusVisible
        }
        if ((dirty and 0xd0000L) != 0L) {
            TextViewBindingAdapter.setText(offerTitle, valueEta)
        }
        if ((dirty and 0xc0400L) != 0L) {
            TextViewBindingAdapter.setText(primaryText, valuePrimary)
            primaryText.visibility = if (valuePrimaryIsEmptyText) View.GONE else View.VISIBLE
        }
        if ((dirty and 0xc1000L) != 0L) {
            TextViewBindingAdapter.setText(secondaryText, valueSecondary)
            secondaryText.visibility = if (valueSecondaryIsEmptyText) View.GONE else View.VISIBLE
        }
    }

    /**
     * Accepts no variable by id and always returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Shared click callback: sourceId is the id given to each OnClickListener in init. Nothing
     * happens while viewState is null. Each branch reaches the activity through a cast of
     * viewState.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        val offerScreen: OfferScreen? = viewState
        if (offerScreen != null) {
            // Accept path. A test booking sends a local broadcast and finishes the screen without
            // accepting. Otherwise speech recognition is reset, the offer is marked handled and
            // its timer reset, and acceptance runs in viewModelScope, so it is cancelled along
            // with the view model.
            if (sourceId == 1) {
                val offerAcceptHandler = offerScreen as BookingOfferActivity
                val payload =
                    offerAcceptHandler.viewModel.offerPayload()
                if (payload != null && payload.isTestBooking()) {
                    LocalBroadcastManager.getInstance(offerAcceptHandler).sendBroadcast(Intent("com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT"))
                    offerAcceptHandler.finish()
                    return
                }
                offerAcceptHandler.speechRecognizerHandler.reset()
                val viewModel = offerAcceptHandler.viewModel
                viewModel.markHandled()
                viewModel.resetTimer()
                viewModel.viewModelScope.launch { BookingAcceptor(viewModel).run() }
            } else if (sourceId == 2) {
                // Reject path. A test booking is handled as in the accept branch: a broadcast is
                // sent and the screen finishes.
                val offerAcceptHandler = offerScreen as BookingOfferActivity
                val payload2 =
                    offerAcceptHandler.viewModel.offerPayload()
                if (payload2 != null && payload2.isTestBooking()) {
                    LocalBroadcastManager.getInstance(offerAcceptHandler).sendBroadcast(Intent("com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT"))
                    offerAcceptHandler.finish()
                    return
                }
                offerAcceptHandler.speechRecognizerHandler.reset()
                val offerPayload =
                    offerAcceptHandler.viewModel.offerPayload()
                // A booking type of "FollowOn", in any letter case, clears the payload at once. It
                // skips the rejection reasons and the confirm-twice step.
                if (offerPayload != null) {
                    val bookingType = offerPayload.bookingType
                    if (!bookingType.isNullOrEmpty() && "FollowOn".equals(
                            bookingType,
                            ignoreCase = true
                        )
                    ) {
                        offerAcceptHandler.viewModel.setPayload(null)
                        return
                    }
                }
                // When the session holds rejection reasons, the offer is marked handled and its
                // timer stopped before the reason sheet opens, so the sheet collects the
                // rejection.
                if (offerAcceptHandler.sessionManager.getRejectionReasons()
                        .isNotEmpty()
                ) {
                    offerAcceptHandler.viewModel.markHandled()
                    offerAcceptHandler.viewModel.resetTimer()
                    RejectionReasonBottomSheet()
                        .show(offerAcceptHandler.supportFragmentManager, "rejection_reason_dialog")
                } else if (offerAcceptHandler.binding.btnReject.text == offerAcceptHandler.getString(
                        R.string.action_reject_offer
                    )
                ) {
                    offerAcceptHandler.binding.btnReject.setText(R.string.action_reject_offer_again)
                } else {
                    offerAcceptHandler.viewModel.setPayload(null)
                }
            } else if (sourceId == 3) {
                (offerScreen as BookingOfferActivity).finish()
            }
        }
    }

    /**
     * Each handler below sets one bit, from bit 0 for notes up to bit 16 for eta, and only when
     * fieldId is 0. Any other fieldId returns false and leaves the flags unchanged, so no rebind
     * is requested.
     */
    private fun onChangeViewModelNotes(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    /**
     * Sets bit 1 (0x2), which executeBindings tests through 0xc0002 to refresh customerText.
     */
    private fun onChangeViewModelCustomer(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Sets bit 2 (0x4) for the status text. Status visibility has its own bit 7.
     */
    private fun onChangeViewModelStatus(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    /**
     * Sets bit 3 (0x8), which refreshes dropText.
     */
    private fun onChangeViewModelDrop(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    /**
     * Sets bit 4 (0x10), which re-evaluates actionGroup visibility.
     */
    private fun onChangeViewModelActionVisible(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    private fun onChangeViewModelSurge(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    /**
     * Sets bit 6 (0x40), which refreshes distanceText.
     */
    private fun onChangeViewModelDistance(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    private fun onChangeViewModelStatusVisible(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        return true
    }

    private fun onChangeViewModelTime(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        return true
    }

    /**
     * Sets bit 9 (0x200), which re-evaluates offerGroup visibility.
     */
    private fun onChangeViewModelOfferVisible(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        return true
    }

    private fun onChangeViewModelPrimary(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        return true
    }

    /**
     * Sets bit 11 (0x800), which updates both pickupText and extraGroup in one step.
     */
    private fun onChangeViewModelPickupVisible(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        return true
    }

    private fun onChangeViewModelSecondary(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        return true
    }

    private fun onChangeViewModelExtra(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }
        return true
    }

    private fun onChangeViewModelFare(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
        }
        return true
    }

    /**
     * Sets bit 15 (0x8000); the rating value is written into offerSubtitle.
     */
    private fun onChangeViewModelRating(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8000L
        }
        return true
    }

    /**
     * Sets bit 16 (0x10000); the eta value is written into offerTitle.
     */
    private fun onChangeViewModelEta(flow: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10000L
        }
        return true
    }

    /**
     * Maps the inflated view tree into an array of 37 slots, indices 0 to 36. The private
     * constructor then casts each slot to the type its index expects.
     */
    constructor(view: View) : this(
        view,
        mapBindings(null, view, 37, null, sViewsWithIds)
    )

    companion object {
        // Maps view ids to their array indices 21 to 36. Several of these entries, such as the
        // dividers and labels, are located but not kept as fields here.
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.img_pickup, 21)
            put(R.id.ll_offer_details, 22)
            put(R.id.img_drop, 23)
            put(R.id.view_offer_divider_2, 24)
            put(R.id.lbl_offer_distance_title, 25)
            put(R.id.lbl_offer_drop_title, 26)
            put(R.id.view_offer_divider_1, 27)
            put(R.id.lbl_offer_fare_title, 28)
            put(R.id.lbl_offer_pickup_title, 29)
            put(R.id.view_offer_divider_3, 30)
            put(R.id.img_drop_line, 31)
            put(R.id.img_pickup_line, 32)
            put(R.id.img_stops, 33)
            put(R.id.ll_speech_listener, 34)
            put(R.id.group_offer, 35)
            put(R.id.p_bar_booking_offer, 36)
        }
    }

}
