/*
 * Reserves a gap below rows in getItemOffsets and paints a rectangle into that gap in onDraw. Both
 * use the pixel height worked out once in the constructor, and the same Paint colour resolved from
 * the resource at that time.
 */
package com.caltelin.driverapp.bookings.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A line of the given colour and height (dp) under every row but the last. */
public class ItemSeparationDecorator extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public ItemSeparationDecorator(Context context, @ColorRes int color, float heightDp) {
        paint.setColor(ContextCompat.getColor(context, color));
        // Converts dp to pixels for this screen and rounds, with a floor of 1 px so a thin line
        // still shows. For example, 0.2 dp at density 1.0 gives 0.2, which rounds to 0 and is
        // raised to 1.
        height = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics())));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Compares with the adapter's item count, so only the final item gets no gap. With 5
        // items, positions 0 to 3 get height and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws under children 0 to childCount-2, between the list's left and right padding, from
        // each child's bottom down by height; for example, 4 visible children draw 3 lines.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
