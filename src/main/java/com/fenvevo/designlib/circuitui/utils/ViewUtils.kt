/*
 * Collects helpers for unit conversion, loading and tinting drawables, reading theme attributes
 * and setting view visibility; drawables come through AppCompat and are wrapped with
 * DrawableCompat so tints can be applied.
 */
@file:JvmName("ViewUtils")

package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * For example, 30px at a scaledDensity of 3.0 gives 10sp.
 */
internal fun pxToSp(resources: Resources, px: Float) = px / scaledDensity(resources)

internal fun dpToPx(resources: Resources, dp: Int) = dp * resources.displayMetrics.density

/**
 * A scaledDensity of 0 becomes 1 so pxToSp never divides by zero.
 */
private fun scaledDensity(resources: Resources) = resources.displayMetrics.scaledDensity.let {
    when (it) {
        0.0f -> 1.0f
        else -> it
    }
}

/**
 * Throws IllegalArgumentException if the resource can't be resolved.
 */
internal fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable = requireNotNull(
    AppCompatResources.getDrawable(context, drawableRes)
) { "Unable to resolve drawable" }.let(DrawableCompat::wrap)

internal fun getDrawableWithColorStateList(context: Context, @DrawableRes drawableResId: Int, @ColorRes colorResId: Int): Drawable {
    val drawable = requireNotNull(
        VectorDrawableCompat.create(context.resources, drawableResId, null)
    ) { "Unable to resolve vector drawable" }

    return applyColorStateListOnDrawable(context, drawable, colorResId)
}

/**
 * A null drawable passes through as null instead of failing.
 */
internal fun getDrawableWithColorStateList(context: Context, drawable: Drawable?, @ColorRes colorResId: Int): Drawable? = when (drawable) {
    null -> null
    else -> applyColorStateListOnDrawable(context, drawable, colorResId)
}

/**
 * mutate() gives this drawable its own state so the tint doesn't reach other drawables loaded from
 * the same resource.
 */
internal fun applyColorStateListOnDrawable(context: Context, drawable: Drawable, @ColorRes colorResId: Int): Drawable = DrawableCompat.wrap(drawable)
    .mutate()
    .also { DrawableCompat.setTintList(it, AppCompatResources.getColorStateList(context, colorResId)) }

@ColorInt
internal fun getColorFromAttr(context: Context, @AttrRes attrResId: Int) = TypedValue().also {
    // Passing true follows references so data holds the final value rather than a resource id.
    context.theme.resolveAttribute(attrResId, it, true)
}.data

internal fun obtainDimenAttributeValueInPx(context: Context, @AttrRes attrRes: Int): Float {
    return context.obtainStyledAttributes(intArrayOf(attrRes)).let {
        try {
            // Returns -1 when the attribute isn't set, and recycle runs even if reading throws.
            it.getDimension(0, -1f)
        } finally {
            it.recycle()
        }
    }
}

internal fun View.visible(isVisible: Boolean) {
    visibility = when (isVisible) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}
