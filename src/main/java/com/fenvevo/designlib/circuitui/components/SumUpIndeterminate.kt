/*
 * Draws an indeterminate indicator as nothing more than a background drawable chosen by style. At
 * construction it reads the sumupIndeterminateStyle integer, maps it to a SumUpIndeterminateStyle
 * entry with Neutral as the default, and sets that entry's drawable as the view's background.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpIndeterminateStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Custom View representing the SumUp Indeterminate from the Circuit Design System
 */
public class SumUpIndeterminate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var style: SumUpIndeterminateStyle = SumUpIndeterminateStyle.Neutral

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpIndeterminate,
            defStyleAttr,
            0
        )

        try {

            val typeId = typedArray.getInt(
                R.styleable.SumUpIndeterminate_sumupIndeterminateStyle,
                style.attributeValue
            )

            // An integer that matches no entry leaves style at Neutral.
            SumUpIndeterminateStyle.values().find { typeId == it.attributeValue }?.let {
                style = it
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading fails.
            typedArray.recycle()
        }

        setupView()
    }

    private fun setupView() {
        setStyle(style)
    }

    private fun setStyle(style: SumUpIndeterminateStyle) {
        // Replaces the whole background with the drawable resolved through ViewUtils for this
        // style.
        background = ViewUtils.getDrawable(context, style.backgroundDrawableRes)
    }
}
