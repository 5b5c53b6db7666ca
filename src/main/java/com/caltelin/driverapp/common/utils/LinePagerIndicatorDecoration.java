/*
 * Reserves room under each item, then draws over the list, after the items, a centred row of
 * dashes, one per adapter item, highlighting the first visible position. All sizes are in dp,
 * converted to pixels with the screen density read once in the constructor.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.cab9.driversapp.R;

/**
 * Pager indicator under a horizontal list: one short line per page, the page in view drawn in the
 * brand colour and the others in grey.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColour;
    private final int inactiveColour;

    public LinePagerIndicatorDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        activeColour = ContextCompat.getColor(context, R.color.colorPrimary);
        inactiveColour = 0x66888888;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 16dp under each item keeps the dashes, drawn 8dp above the list's bottom, clear of the
        // content.
        outRect.bottom = (int) (16 * density);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A single page needs no indicator.
        if (adapter == null || adapter.getItemCount() < 2) return;
        int count = adapter.getItemCount();
        float length = 16 * density, gap = 4 * density;
        // With 3 items at density 2, dashes are 32px and gaps 8px, for a width of 3*32 + 2*8 =
        // 112, so on a 1080px list drawing starts at (1080 - 112) / 2 = 484.
        float start = (parent.getWidth() - (count * length + (count - 1) * gap)) / 2f;
        float y = parent.getHeight() - 8 * density;
        // The cast assumes a LinearLayoutManager; the page counts as active while any part of it
        // is still visible, and with no visible item (-1) no dash is highlighted.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? activeColour : inactiveColour);
            float x = start + i * (length + gap);
            canvas.drawLine(x, y, x + length, y, paint);
        }
    }
}
