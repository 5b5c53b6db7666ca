/*
 * Adds a fixed bottom gap, in pixels, to every row of a list except the last.
 */
package com.caltelin.driverapp.common.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap below every list item but the last. */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public VerticalSpaceItemDecoration(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With five items, positions 0 to 3 get the gap and position 4 gets none; the other sides
        // of the rect are left as they were.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = height;
        }
    }
}
