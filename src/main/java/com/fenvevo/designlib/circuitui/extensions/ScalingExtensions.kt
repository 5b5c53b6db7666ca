/*
 * Resizes a drawable to fit a square canvas by wrapping it as the only layer of a LayerDrawable,
 * then setting that layer to the drawable's intrinsic size scaled by getScaledSizeForCanvas.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Size
import kotlin.math.round

internal fun Drawable.getScaledForCanvas(canvasSideLength: Int): Drawable {
    val adjustedDrawable = LayerDrawable(arrayOf(this))
    val bounds = adjustedDrawable.getDrawable(0)
    val originalSize = Size(bounds.intrinsicWidth, bounds.intrinsicHeight)
    val computedSize = originalSize.getScaledSizeForCanvas(canvasSideLength)
    adjustedDrawable.setLayerWidth(0, computedSize.width)
    adjustedDrawable.setLayerHeight(0, computedSize.height)
    return adjustedDrawable
}

// Fits the longer side to the canvas and scales the other side by the aspect ratio.
internal fun Size.getScaledSizeForCanvas(canvasSideLength: Int): Size {
    val aspectRatio = width.toDouble() / height
    // For example, a 200x100 size on a 90 canvas has ratio 2.0 and gives 90x45, while a ratio of
    // exactly 1 takes the else branch and gives 90x90.
    return if (aspectRatio > 1) {
        Size(canvasSideLength, round(canvasSideLength / aspectRatio).toInt())
    } else {
        Size(round(canvasSideLength * aspectRatio).toInt(), canvasSideLength)
    }
}
