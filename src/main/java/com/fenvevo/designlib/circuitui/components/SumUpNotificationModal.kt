/*
 * A DialogFragment base class whose subclasses supply the modal's image, texts, button actions and
 * layout type through abstract getters. onCreateView picks one of four layouts from the type,
 * makes the window background transparent and removes the title feature. onViewCreated then binds
 * the views, fills them from the getters, and wires each button to run its subclass action and
 * then dismiss. setSingleActionModal, if called before the view is created, leaves just one button
 * visible with its margins cleared.
 */
package com.fenvevo.designlib.circuitui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SingleActionModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType

abstract class SumUpNotificationModal : DialogFragment() {

    /**
     * Assigned in onViewCreated; reading any of these earlier throws.
     */
    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var primaryButton: SumUpButton
    private lateinit var secondaryButton: SumUpButton

    /**
     * When null, both buttons keep the visibility they have in the layout.
     */
    private var singleActionModal: SingleActionModal? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The when covers every modal type, so each type has its own layout.
        val modalLayoutId = when (getNotificationModalType()) {
            SumUpNotificationModalType.HORIZONTAL -> R.layout.sumup_notification_modal_hotizontal
            SumUpNotificationModalType.VERTICAL -> R.layout.sumup_notification_modal_vertical
            SumUpNotificationModalType.HORIZONTAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_horizontal_destructive
            SumUpNotificationModalType.VERTICAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_vertical_destructive
        }

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(
            modalLayoutId, container
        )
    }

    /**
     * Stored only in a field and returns this so calls can be chained; it takes effect when
     * onViewCreated runs.
     */
    fun setSingleActionModal(singleAction: SingleActionModal): SumUpNotificationModal {
        singleActionModal = singleAction
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        image = view.findViewById(R.id.notification_modal_image)
        title = view.findViewById(R.id.notification_modal_title)
        description = view.findViewById(R.id.notification_modal_description)
        primaryButton = view.findViewById(R.id.sumup_notification_modal_positive_button)
        secondaryButton = view.findViewById(R.id.sumup_notification_modal_negative_button)

        // A null drawable leaves whatever image the layout already defines.
        getImageDrawable()?.let { drawable ->
            image.setImageDrawable(drawable)
        }

        title.text = getTitleText()

        // A non-null description is shown even if empty; only null hides it.
        getDescriptionText()?.let { descriptionText ->
            description.text = descriptionText
        } ?: run {
            // Without a description, drop its margins so it takes no space
            val params = description.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            description.layoutParams = params
            description.visibility = View.GONE
        }

        primaryButton.text = getPrimaryButtonText()
        secondaryButton.text = getSecondaryButtonText()

        // The subclass action runs before dismiss, so if the action throws, the modal stays open.
        primaryButton.setOnClickListener {
            getPrimaryButtonAction().onAction()
            dismiss()
        }
        secondaryButton.setOnClickListener {
            getSecondaryButtonAction().onAction()
            dismiss()
        }

        // For example, with PRIMARY the primary button loses its margins and is shown, and the
        // secondary button is set to GONE. SECONDARY does the reverse.
        singleActionModal?.let {
            if (singleActionModal == SingleActionModal.PRIMARY) {
                val params = primaryButton.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                primaryButton.layoutParams = params
                primaryButton.visibility = View.VISIBLE
            } else primaryButton.visibility = View.GONE

            if (singleActionModal == SingleActionModal.SECONDARY) {
                val params = secondaryButton.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                secondaryButton.layoutParams = params
                secondaryButton.visibility = View.VISIBLE
            } else secondaryButton.visibility = View.GONE
        }
    }

    /**
     * Returning null keeps the layout's image.
     */
    abstract fun getImageDrawable(): Drawable?

    abstract fun getTitleText(): String

    /**
     * Returning null removes the description view and its margins.
     */
    abstract fun getDescriptionText(): String?

    abstract fun getPrimaryButtonText(): String

    abstract fun getSecondaryButtonText(): String

    abstract fun getPrimaryButtonAction(): SumUpNotificationModalActionListener

    abstract fun getSecondaryButtonAction(): SumUpNotificationModalActionListener

    /**
     * Chooses which of the four layouts onCreateView inflates.
     */
    abstract fun getNotificationModalType(): SumUpNotificationModalType
}
