package app.ui.binding2

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Z_2
import adapters.BindingAdapters
import binding.BindingHelper
import app.booking.BookingAcceptor
import app.booking.OfferScreen
import broadcast.LocalBroadcaster
import callback.ClickHandler
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import com.caltelin.driver.ui.booking.offers.RejectionReasonBottomSheet
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.z_2
import com.google.android.material.textview.MaterialTextView
import coroutines.CoroutineBuilders
import flow.LiveValue
import flow.ObservableListener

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
), ClickHandler {
    override fun onFieldChange(localFieldId: Int, fieldId: Int, observable: Any?): Boolean =
        when (localFieldId) {
            0 -> onChangeViewModelNotes(observable as ObservableListener<*>?, fieldId)
            1 -> onChangeViewModelCustomer(observable as ObservableListener<*>?, fieldId)
            2 -> onChangeViewModelStatus(observable as ObservableListener<*>?, fieldId)
            3 -> onChangeViewModelDrop(observable as ObservableListener<*>?, fieldId)
            4 -> onChangeViewModelActionVisible(observable as ObservableListener<*>?, fieldId)
            5 -> onChangeViewModelSurge(observable as ObservableListener<*>?, fieldId)
            6 -> onChangeViewModelDistance(observable as ObservableListener<*>?, fieldId)
            7 -> onChangeViewModelStatusVisible(observable as ObservableListener<*>?, fieldId)
            8 -> onChangeViewModelTime(observable as ObservableListener<*>?, fieldId)
            9 -> onChangeViewModelOfferVisible(observable as ObservableListener<*>?, fieldId)
            10 -> onChangeViewModelPrimary(observable as ObservableListener<*>?, fieldId)
            11 -> onChangeViewModelPickupVisible(observable as ObservableListener<*>?, fieldId)
            12 -> onChangeViewModelSecondary(observable as ObservableListener<*>?, fieldId)
            13 -> onChangeViewModelExtra(observable as ObservableListener<*>?, fieldId)
            14 -> onChangeViewModelFare(observable as ObservableListener<*>?, fieldId)
            15 -> onChangeViewModelRating(observable as ObservableListener<*>?, fieldId)
            16 -> onChangeViewModelEta(observable as ObservableListener<*>?, fieldId)
            else -> false
        }

    // Bits 0-16 mark the view model values that changed, bit 19 requests a full rebind.
    var mDirtyFlags = -0x1L
    val extraGroup: Group
    val primaryText: MaterialTextView
    val secondaryText: MaterialTextView
    val declineListener: z_2
    val rejectListener: z_2
    val closeListener: z_2

    init {
        declineButton.tag = null
        acceptButton.tag = null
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
        ratingText.tag = null
        statusText.tag = null
        etaText.tag = null
        (views[0] as FrameLayout).tag = null
        extraGroup = views[11] as Group
        extraGroup.tag = null
        primaryText = views[5] as MaterialTextView
        primaryText.tag = null
        secondaryText = views[6] as MaterialTextView
        secondaryText.tag = null
        setRootTag(root)
        declineListener = z_2(1, 1, this)
        rejectListener = z_2(2, 1, this)
        closeListener = z_2(3, 1, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80000L
        }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) {
        mDirtyFlags != 0L
    }

    override fun executeBindings() {
        val dirty: Long
        synchronized(this) {
            dirty = mDirtyFlags.also { mDirtyFlags = 0L }
        }
        val model: BookingOfferViewModel? = viewModel
        val valueNotes: String? = if ((dirty and 0xc0001L) != 0L) {
            model?.notes.also { BindingHelper.updateFlowRegistration(this, 0, it) }?.liveData?.value
        } else null
        val valueCustomer: String? = if ((dirty and 0xc0002L) != 0L) {
            model?.customer.also { BindingHelper.updateFlowRegistration(this, 1, it) }?.liveData?.value
        } else null
        val valueStatus: String? = if ((dirty and 0xc0004L) != 0L) {
            model?.status.also { BindingHelper.updateFlowRegistration(this, 2, it) }?.liveData?.value
        } else null
        val valueDrop: String? = if ((dirty and 0xc0008L) != 0L) {
            model?.drop.also { BindingHelper.updateFlowRegistration(this, 3, it) }?.liveData?.value
        } else null
        var valueActionVisible = false
        if ((dirty and 0xc0010L) != 0L) {
            val t: LiveValue<Boolean>? =
                model?.actionVisible.also { BindingHelper.updateFlowRegistration(this, 4, it) }
            valueActionVisible = t?.liveData?.value ?: false
        }
        val valueSurge: String? = if ((dirty and 0xc0020L) != 0L) {
            model?.surge.also { BindingHelper.updateFlowRegistration(this, 5, it) }?.liveData?.value
        } else null
        val valueDistance: String? = if ((dirty and 0xc0040L) != 0L) {
            model?.distance.also { BindingHelper.updateFlowRegistration(this, 6, it) }?.liveData?.value
        } else null
        var valueStringValueStatusVisible = 0
        if ((dirty and 0xc0080L) != 0L) {
            val t: LiveValue<Int>? =
                model?.statusVisible.also { BindingHelper.updateFlowRegistration(this, 7, it) }
            valueStringValueStatusVisible = unboxInt(t?.liveData?.value)
        }
        val valueTime: String? = if ((dirty and 0xc0100L) != 0L) {
            model?.time.also { BindingHelper.updateFlowRegistration(this, 8, it) }?.liveData?.value
        } else null
        var valueOfferVisibleGET = false
        if ((dirty and 0xc0200L) != 0L) {
            val t: LiveValue<Boolean>? =
                model?.offerVisible.also { BindingHelper.updateFlowRegistration(this, 9, it) }
            valueOfferVisibleGET = t?.liveData?.value ?: false
        }
        var valuePrimary: String? = null
        var valuePrimaryIsEmptyText = false
        if ((dirty and 0xc0400L) != 0L) {
            valuePrimary =
                model?.primary.also { BindingHelper.updateFlowRegistration(this, 10, it) }?.liveData?.value
            valuePrimaryIsEmptyText = BindingAdapters.isEmptyText(valuePrimary)
        }
        var valuePicturesPickupVisibleGET = false
        if ((dirty and 0xc0800L) != 0L) {
            val t: LiveValue<Boolean>? =
                model?.pickupVisible.also { BindingHelper.updateFlowRegistration(this, 11, it) }
            valuePicturesPickupVisibleGET = t?.liveData?.value ?: false
        }
        var valueSecondary: String? = null
        var valueSecondaryIsEmptyText = false
        if ((dirty and 0xc1000L) != 0L) {
            val liveDataSecondary: LiveValue<String>? =
                model?.secondary.also { BindingHelper.updateFlowRegistration(this, 12, it) }
            valueSecondary =
                liveDataSecondary?.liveData?.value
            valueSecondaryIsEmptyText = BindingAdapters.isEmptyText(valueSecondary)
        }
        val valueExtra: String? = if ((dirty and 0xc2000L) != 0L) {
            model?.extra.also { BindingHelper.updateFlowRegistration(this, 13, it) }?.liveData?.value
        } else null
        val valueFare: String? = if ((dirty and 0xc4000L) != 0L) {
            model?.fare.also { BindingHelper.updateFlowRegistration(this, 14, it) }?.liveData?.value
        } else null
        val valueRating: String? = if ((dirty and 0xc8000L) != 0L) {
            model?.rating.also { BindingHelper.updateFlowRegistration(this, 15, it) }?.liveData?.value
        } else null
        var valueEta: String? = null
        if ((dirty and 0xd0000L) != 0L) {
            val t = model?.eta.also { BindingHelper.updateFlowRegistration(this, 16, it) }
            valueEta = t?.liveData?.value
        }
        val rateListDeclineButton = (dirty and 0x80000L) != 0L
        if (rateListDeclineButton) {
            declineButton.setOnClickListener(declineListener)
            acceptButton.setOnClickListener(rejectListener)
            counterButton.setOnClickListener(closeListener)
        }
        if ((dirty and 0xc0200L) != 0L) {
            offerGroup.visibility = if (valueOfferVisibleGET) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc0010L) != 0L) {
            actionGroup.visibility = if (valueActionVisible) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc4000L) != 0L) {
            BindingAdapters.setText(fareText, valueFare)
        }
        if ((dirty and 0xc0040L) != 0L) {
            BindingAdapters.setText(distanceText, valueDistance)
        }
        if ((dirty and 0xc0100L) != 0L) {
            BindingAdapters.setText(timeText, valueTime)
        }
        if ((dirty and 0xc0800L) != 0L) {
            pickupText.visibility = if (valuePicturesPickupVisibleGET) View.GONE else View.VISIBLE
            extraGroup.visibility = if (valuePicturesPickupVisibleGET) View.VISIBLE else View.GONE
        }
        if ((dirty and 0xc0008L) != 0L) {
            BindingAdapters.setText(dropText, valueDrop)
        }
        if ((dirty and 0xc0020L) != 0L) {
            BindingAdapters.setText(surgeText, valueSurge)
        }
        if ((dirty and 0xc2000L) != 0L) {
            BindingAdapters.setText(extraText, valueExtra)
        }
        if ((dirty and 0xc0001L) != 0L) {
            BindingAdapters.setText(notesText, valueNotes)
        }
        if ((dirty and 0xc0002L) != 0L) {
            BindingAdapters.setText(customerText, valueCustomer)
        }
        if ((dirty and 0xc8000L) != 0L) {
            BindingAdapters.setText(ratingText, valueRating)
        }
        if ((dirty and 0xc0004L) != 0L) {
            BindingAdapters.setText(statusText, valueStatus)
        }
        if ((dirty and 0xc0080L) != 0L) {
            statusText.visibility = valueStringValueStatusVisible
        }
        if ((dirty and 0xd0000L) != 0L) {
            BindingAdapters.setText(etaText, valueEta)
        }
        if ((dirty and 0xc0400L) != 0L) {
            BindingAdapters.setText(primaryText, valuePrimary)
            primaryText.visibility = if (valuePrimaryIsEmptyText) View.GONE else View.VISIBLE
        }
        if ((dirty and 0xc1000L) != 0L) {
            BindingAdapters.setText(secondaryText, valueSecondary)
            secondaryText.visibility = if (valueSecondaryIsEmptyText) View.GONE else View.VISIBLE
        }
    }

    override fun onClick(sourceId: Int) {
        val offerScreen: OfferScreen? = viewState
        if (offerScreen != null) {
            if (sourceId == 1) {
                val offerAcceptHandler = offerScreen as BookingOfferActivity
                val payload =
                    offerAcceptHandler.viewModel.offerPayload()
                if (payload != null && payload.isTestBooking()) {
                    LocalBroadcaster.getInstance(offerAcceptHandler).send(Intent("com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT"))
                    offerAcceptHandler.finish()
                    return
                }
                offerAcceptHandler.speechRecognizerHandler.reset()
                val viewModel = offerAcceptHandler.viewModel
                viewModel.markHandled()
                viewModel.resetTimer()
                CoroutineBuilders.launch(
                    Z_2.i(viewModel),
                    null,
                    null,
                    BookingAcceptor(viewModel, null),
                    3
                )
            } else if (sourceId == 2) {
                val offerAcceptHandler = offerScreen as BookingOfferActivity
                val payload2 =
                    offerAcceptHandler.viewModel.offerPayload()
                if (payload2 != null && payload2.isTestBooking()) {
                    LocalBroadcaster.getInstance(offerAcceptHandler).send(Intent("com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT"))
                    offerAcceptHandler.finish()
                    return
                }
                offerAcceptHandler.speechRecognizerHandler.reset()
                val offerPayload =
                    offerAcceptHandler.viewModel.offerPayload()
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
                if (offerAcceptHandler.sessionManager.rejectionReasons()
                        .isNotEmpty()
                ) {
                    offerAcceptHandler.viewModel.markHandled()
                    offerAcceptHandler.viewModel.resetTimer()
                    RejectionReasonBottomSheet()
                        .show(offerAcceptHandler.supportFragmentManager, "rejection_reason_dialog")
                } else if (offerAcceptHandler.binding.acceptButton.text == offerAcceptHandler.getString(
                        2132082749
                    )
                ) {
                    offerAcceptHandler.binding.acceptButton.setText(2132082733)
                } else {
                    offerAcceptHandler.viewModel.setPayload(null)
                }
            } else if (sourceId == 3) {
                (offerScreen as BookingOfferActivity).finish()
            }
        }
    }

    private fun onChangeViewModelNotes(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelCustomer(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    private fun onChangeViewModelStatus(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    private fun onChangeViewModelDrop(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    private fun onChangeViewModelActionVisible(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    private fun onChangeViewModelSurge(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    private fun onChangeViewModelDistance(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    private fun onChangeViewModelStatusVisible(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        return true
    }

    private fun onChangeViewModelTime(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        return true
    }

    private fun onChangeViewModelOfferVisible(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        return true
    }

    private fun onChangeViewModelPrimary(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        return true
    }

    private fun onChangeViewModelPickupVisible(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        return true
    }

    private fun onChangeViewModelSecondary(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        return true
    }

    private fun onChangeViewModelExtra(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }
        return true
    }

    private fun onChangeViewModelFare(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4000L
        }
        return true
    }

    private fun onChangeViewModelRating(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8000L
        }
        return true
    }

    private fun onChangeViewModelEta(flow: ObservableListener<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10000L
        }
        return true
    }

    constructor(view: View) : this(
        view,
        mapBindings(view, 37, null, sViewsWithIds)
    )

    companion object {
        val sViewsWithIds = SparseIntArray().apply {
            put(2131427902, 21)
            put(2131428252, 22)
            put(2131427905, 23)
            put(2131428882, 24)
            put(2131428680, 25)
            put(2131428677, 26)
            put(2131428881, 27)
            put(2131428679, 28)
            put(2131428676, 29)
            put(2131428883, 30)
            put(2131427904, 31)
            put(2131427903, 32)
            put(2131427906, 33)
            put(2131428259, 34)
            put(2131427840, 35)
            put(2131428451, 36)
        }
    }

}
