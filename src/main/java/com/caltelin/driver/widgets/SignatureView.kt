/*
 * Collects finger strokes into one Path and draws it with a black 6px stroke. The same path and
 * paint draw the pad and the exported bitmap, so the two match. signed becomes true on the first
 * move or lift and false again only in clearSignature; getSignatureBitmap checks it before drawing
 * anything.
 */
package com.caltelin.driver.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad the passenger signs on with a finger; its signature as a bitmap. */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val path = Path()
    private var signed = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Each touch-down starts a new stroke, not joined to the last one.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // ACTION_UP also draws to the lift point, so even a bare tap counts as signed.
                path.lineTo(event.x, event.y)
                signed = true
            }
        }
        invalidate()
        // Claiming the touch-down keeps the MOVE and UP events of the gesture coming here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    fun clearSignature() {
        path.reset()
        signed = false
        invalidate()
    }

    /** What was signed, on white; null before anything is signed. */
    fun getSignatureBitmap(): Bitmap? {
        // A view not yet laid out has zero size, which createBitmap refuses.
        if (!signed || width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // An ARGB_8888 bitmap starts transparent, so it is filled white first.
            drawColor(Color.WHITE)
            drawPath(path, paint)
        }
        return bitmap
    }
}
