/*
 * Turns a horizontal drag into a confirm action. A touch-down records where the drag starts, each
 * move stores the distance dragged right and redraws, and a release confirms only if the finger
 * ended far enough right of where it started. While a drag is in progress, onDraw paints a
 * two-part progress bar under the button's own text using the colours from the attached items.
 * Nothing happens until setSwipeButtonCustomItems has been called; before that the view behaves as
 * a plain button.
 */
package com.caltelin.driverapp.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that acts only when swiped across: dragging past most of its width confirms, a shorter
 * drag springs back. The swiped part is painted in the items' gradient.
 */
public class SwipeButton extends AppCompatButton {
    /**
     * Share of the view width that the release point must reach past the touch-down point; with a
     * 500 px wide button the finger must lift at least 400 px to the right of where it went down.
     */
    private static final float CONFIRM_FRACTION = 0.8f;

    private final Paint progressPaint = new Paint();
    private SwipeButtonCustomItems items;
    private float startX;
    /**
     * Distance in pixels dragged to the right, never negative; zero means nothing is painted, and
     * it is reset after every release or cancel.
     */
    private float swiped;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets any drag in progress and redraws; the background is replaced only when the items
     * carry one, otherwise the current background stays.
     */
    public void setSwipeButtonCustomItems(SwipeButtonCustomItems items, Context context) {
        this.items = items;
        if (items.getBackground() != null) setBackground(items.getBackground());
        swiped = 0;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items, or while disabled, touches go to the normal button handling, so a swipe
        // can never confirm.
        if (items == null || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag to the left clamps to zero, so no progress is drawn for it.
                swiped = Math.max(0, event.getX() - startX);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Decided from the release position, not from swiped; a drag that went far and
                // came back before lifting does not confirm.
                boolean confirmed = event.getX() - startX >= getWidth() * CONFIRM_FRACTION;
                swiped = 0;
                if (confirmed) {
                    // The post-confirmation background is applied before the callback, so the
                    // callback sees it already set.
                    if (items.getPostConfirmationDrawable() != null) setBackground(items.getPostConfirmationDrawable());
                    items.onSwipeConfirm();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiped = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items != null && swiped > 0) {
            // The gradient covers the given percentage of the dragged distance: swiped 200 px with
            // width 30 gives a 60 px gradient and 140 px of the solid third colour; the floor of 1
            // keeps the gradient from having zero length.
            float split = Math.max(1f, swiped * items.getGradientColor2Width() / 100f);
            progressPaint.setShader(new LinearGradient(0, 0, split, 0,
                    items.getGradientColors()[0], items.getGradientColors()[1], Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, split, getHeight(), progressPaint);
            // The shader must be cleared, or it would override the solid colour set next.
            progressPaint.setShader(null);
            progressPaint.setColor(items.getGradientColors()[2]);
            canvas.drawRect(split, 0, swiped, getHeight(), progressPaint);
        }
        // Drawn last so the button's text sits on top of the progress bar.
        super.onDraw(canvas);
    }
}
