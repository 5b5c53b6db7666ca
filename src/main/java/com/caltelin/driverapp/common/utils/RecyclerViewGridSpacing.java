/*
 * Resolves the dimension resource to whole pixels once, then puts that spacing on all four sides
 * of every item.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even spacing around the items of a grid or list. */
public class RecyclerViewGridSpacing extends RecyclerView.ItemDecoration {

    private final int spacing;

    public RecyclerViewGridSpacing(Context context, @DimenRes int spacingRes) {
        this.spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring items each add their own offset, so gaps between items are twice the
        // spacing while the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
