/*
 * Styled text view for a short badge label. The init block reads sumupBadgeStyle from XML into a
 * SumUpBadgeStyle. setupView then applies the text appearance, a minimum size, centering, the
 * style's colors and padding. setStyle sets the text color from the style's color state list and
 * uses a mutated copy of the style's background drawable, tinted when the style names a color
 * attribute. Text longer than three characters is logged and cut to three.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpBadgeStyle
import com.fenvevo.designlib.circuitui.utils.dpToPx
import com.fenvevo.designlib.circuitui.utils.getColorFromAttr
import com.fenvevo.designlib.circuitui.utils.getDrawable

/**
 * SumUpBadge is a TextView showing a short badge label.
 * XML attributes:
 *      sumupBadgeStyle: this attribute allows to specify the appearance of the badge with different highlight;
 *                       default is always SumUpBadgeStyle.Neutral.
 */

class SumUpBadge @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attributes, defStyleAttr) {

    private var style: SumUpBadgeStyle = SumUpBadgeStyle.Neutral

    init {
        val attributeArray = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpBadge,
            defStyleAttr,
            0
        )
        try {
            val styleAttr = attributeArray.getInt(
                R.styleable.SumUpBadge_sumupBadgeStyle,
                style.attributeValue
            )
            // An integer that matches no style's attributeValue falls back to the current style,
            // Neutral.
            style = SumUpBadgeStyle.values().firstOrNull { styleAttr == it.attributeValue } ?: style
        } finally {
            // The TypedArray is recycled in finally, so this happens even if reading the attribute
            // throws.
            attributeArray.recycle()
        }
        setupView()
    }

    private fun setupView() {
        TextViewCompat.setTextAppearance(this, R.style.SumUpTextBadgeLabel)
        // The dpToPx result is truncated to whole pixels by toInt.
        minimumHeight = dpToPx(resources, 24).toInt()
        minimumWidth = dpToPx(resources, 24).toInt()
        gravity = Gravity.CENTER
        setStyle(style)
        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0,
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0
        )
        setMaxTextLength()
    }

    private fun setStyle(style: SumUpBadgeStyle) {
        AppCompatResources.getColorStateList(context, style.contentColor).apply {
            this@SumUpBadge.setTextColor(this)
        }
        // mutate keeps the tint from changing other users of the same drawable resource.
        getDrawable(context, style.backgroundDrawableRes).mutate().apply {
            // Styles with a null colorAttributeRes keep the drawable's own colors.
            style.colorAttributeRes?.let {
                DrawableCompat.setTint(this, getColorFromAttr(context = context, colorAttr = it))
            }
            background = this
        }
    }

    private fun setMaxTextLength() {
        // Runs once during setup, so only text present at that point, such as from XML, is
        // checked; for example, "1234" is logged and becomes "123".
        if (text.length > 3) {
            Log.e("Badge text cannot exceed 3 characters")
            text = text.take(3)
        }
    }
}
