/*
 * Implements Picasso's Transformation: it centre-crops the bitmap to a square, then paints that
 * square through a clamped shader as a filled circle on a new bitmap of the same size.
 */
package com.caltelin.driverapp.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/** Crops a picture to the largest circle that fits it. */
public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // For a 300x200 picture, size is 200, so the crop starts at x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // Picasso expects the source to be recycled when a different bitmap is returned; when the
        // crop covers the whole picture, createBitmap may return the source itself, which must not
        // be recycled then.
        if (square != source) source.recycle();
        Bitmap circle = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        square.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso caches results under this key, so any change to the output needs a new key.
        return "circle";
    }
}
