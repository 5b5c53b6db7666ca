/*
 * Draws a drawable as a horizontal divider under each attached RecyclerView child except the last,
 * spanning the list's width inside its left and right padding.
 */
package com.caltelin.driverapp.common.adapters;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecorator(Drawable divider) {
        mDivider = divider;
    }

    /**
     * The tint is applied to the passed drawable object itself before it is stored.
     */
    public DividerItemDecorator(Drawable divider, @ColorInt int dividerColor) {
        mDivider = divider;
        DrawableCompat.setTint(divider, dividerColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        // The loop runs over attached children only, so "last" means the last visible row, not the
        // last adapter item. With zero or one child, nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            // Do not draw the divider for the last item in recyclerView
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. No item offsets are set, so no space is reserved for
            // it.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
