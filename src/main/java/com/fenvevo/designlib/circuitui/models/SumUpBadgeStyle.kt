/*
 * Lists the badge styles, each pairing a styleable attribute value with a text color, an optional
 * theme color attribute and a background drawable that defaults to the status pill shape.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Enum to hold options for Badge Style.
 */
enum class SumUpBadgeStyle(
    @StyleableRes internal val attributeValue: Int,
    @ColorRes internal val contentColor: Int,
    @AttrRes internal val colorAttributeRes: Int? = null,
    @DrawableRes internal val backgroundDrawableRes: Int = R.drawable.sumup_status_pill_background_shape
) {
    Confirm(0, R.color.sumup_n_0, R.attr.sumupColorConfirm),
    Neutral(1, R.color.sumup_n_100, R.attr.sumupStatusNeutralColor),
    Notify(2, R.color.sumup_status_pill_notify_text, R.attr.sumupColorNotify),
    Alert(3, R.color.sumup_n_0, R.attr.sumupColorAlert),
    Promo(4, R.color.sumup_n_0, R.attr.sumupStatusPromoColor),
    Special(5, R.color.sumup_n_0, R.attr.sumupStatusSpecialColor),
    /**
     * SpecialOutline is the only style with no theme color attribute and a non-default background,
     * the outline shape.
     */
    SpecialOutline(
        6, R.color.sumup_n_100, null, R.drawable.sumup_badge_outline_background_shape
    )
}
