package com.fenvevo.designlib.soloui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import com.fenvevo.designlib.soloui.R

/**
 * Solo UI Nano button.
 *
 * Usage example:
 * - Add to layout: "<com.fenvevo.designlib.soloui.components.SumUpSoloButtonNano >"
 * - Add from code: "SumUpSoloButtonNano(context)"
 */
class SumUpSoloButtonNano : MaterialButton {

    /**
     * This constructor calls MaterialButton directly; the Nano styling below is applied in the
     * init block shared by all constructors.
     */
    constructor(context: Context) : super(context)
    /**
     * Inflation from XML goes through the three-argument constructor with a zero default style
     * attribute, so the Nano styling below is applied there.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {

        // Setting a plain background replaces the MaterialButton background.
        background = AppCompatResources.getDrawable(context, R.color.sumup_transparent)
        gravity = Gravity.CENTER
        maxLines = MAX_LINES
        // Disabling Caps
        isAllCaps = false
        isClickable = true
        isFocusable = true

        // Setting Text Size based on density
        textSize = ViewUtils.pxToSp(
            resources,
            resources.getDimension(R.dimen.solo_ui_button_nano_text_size)
        )

        maxWidth = ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonMaxWidth).toInt()
        // Setting minimum width
        val minimumWidth = context.getDimensionAsInt(R.dimen.button_min_width)
        setMinWidth(minimumWidth)
        // Both the TextView and the View minimum width are set, because either one alone can still
        // let the button measure narrower.
        setMinimumWidth(minimumWidth)

        // Setting only horizontal padding
        val padding = context.getDimensionAsInt(R.dimen.solo_ui_button_nano_padding)
        setPadding(padding, 0, padding, 0)
        // Assigning the default Nano text color
        updateTextColor(R.color.sumup_btn_solo_nano_colors)
        // Updating icon properties
        updateIconConfiguration(R.color.sumup_btn_solo_nano_colors)

        // The text is checked once at construction, so text set later is never checked against the
        // limit.
        checkTextLength()
    }

    // Only logs an error, the text is not truncated
    private fun checkTextLength() {
        val text = this.text
        if (text.length > MAX_TEXT_LENGTH) {
            Log.e("Button text cannot exceed 20 characters")
        }
    }

    private fun updateTextColor(color: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, color))
    }

    private fun updateIconConfiguration(color: Int) {
        val iconGravity = iconGravity
        // Icon padding, resizing and tint are applied only for start or end gravity; any other
        // gravity keeps MaterialButton's icon defaults.
        if (iconGravity == ICON_GRAVITY_START || iconGravity == ICON_GRAVITY_END) {
            this.iconPadding = context.getDimensionAsInt(R.dimen.solo_ui_button_nano_text_margin)
            this.icon?.let { resizeIcon(it) }
            updateIconColor(color)
        }
    }

    private fun updateIconColor(color: Int) {
        iconTint = AppCompatResources.getColorStateList(context, color)
    }

    private fun resizeIcon(drawable: Drawable) {
        val iconSize = context.getDimensionAsInt(R.dimen.solo_ui_button_nano_icon_size)
        val layerDrawable = LayerDrawable(arrayOf(drawable))
        // The original drawable is wrapped in a one-layer LayerDrawable so its layer can be forced
        // to a square of iconSize without changing the drawable itself.
        layerDrawable.setLayerSize(0, iconSize, iconSize)
        icon = layerDrawable
    }

    companion object {
        private const val MAX_LINES: Int = 1
        private const val MAX_TEXT_LENGTH: Int = 20
    }
}
