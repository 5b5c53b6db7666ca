/*
 * Collects touch points into one Path and redraws it after each move. Touching enables the submit
 * button, clears its background's colour filter and shows the clear link, while clear resets the
 * path. save draws a given layout into a bitmap, compresses it to PNG and sends the bytes to one
 * of two receivers.
 */
package com.caltelin.driverapp.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltelin.driverapp.bookings.activities.BookingDetailsActivity;

import java.io.ByteArrayOutputStream;

/**
 * A pad the passenger signs on with a finger. The first stroke enables submit and shows clear;
 * save renders the pad to a PNG and hands it on: to the booking screen that uploads it, or to the
 * ride page's callback.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Button btnSubmit;
    private final TextView txtClear;
    /**
     * May be null; then save delivers only when the view sits in BookingDetailsActivity with the
     * matching type.
     */
    private final FragmentCallback fragmentCallback;
    /**
     * Chooses the receiver in save; only "bookingDetails" is checked.
     */
    private final String type;

    public interface FragmentCallback {
        void onSignatureCaptured(byte[] signature);
    }

    public SignatureView(Context context, AttributeSet attrs, Button btnSubmit, TextView txtClear,
                         boolean isDarkMode, FragmentCallback fragmentCallback, String type) {
        super(context, attrs);
        this.btnSubmit = btnSubmit;
        this.txtClear = txtClear;
        this.fragmentCallback = fragmentCallback;
        this.type = type;
        paint.setColor(isDarkMode ? Color.WHITE : Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width of 5 is in pixels, not dp, so strokes look thinner on denser screens.
        paint.setStrokeWidth(5f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down starts a new subpath without drawing, so separate strokes are not joined;
                // returning true claims the gesture so the moves that follow arrive here.
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each move adds a straight segment, and a tap with no movement still adds a
                // zero-length line on up, which counts as a stroke.
                path.lineTo(event.getX(), event.getY());
                btnSubmit.setEnabled(true);
                btnSubmit.getBackground().clearColorFilter();
                txtClear.setVisibility(VISIBLE);
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        // Only the path and the clear link are reset; the submit button keeps its state.
        path.reset();
        txtClear.setVisibility(GONE);
        invalidate();
    }

    /** Renders [layout], the pad's frame, as a PNG and hands it on. */
    public void save(View view, View layout) {
        // max(1, ...) avoids createBitmap's exception for a zero size when the layout hasn't been
        // laid out yet, giving a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the whole layout, including its background and child views, not only the path.
        layout.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Checked first, so inside BookingDetailsActivity with this type the fragment callback is
        // never used.
        if ("bookingDetails".equals(type) && getContext() instanceof BookingDetailsActivity) {
            ((BookingDetailsActivity) getContext()).uploadSignature(png.toByteArray());
        } else if (fragmentCallback != null) {
            fragmentCallback.onSignatureCaptured(png.toByteArray());
        }
    }
}
