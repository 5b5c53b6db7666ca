/*
 * Pairs a LinearLayout with a RecyclerView, and getRoot hands back the LinearLayout as the
 * binding's root view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerContainerBinding implements X0.a_2 {
    public final LinearLayout container;
    public final RecyclerView recyclerView;

    public RecyclerContainerBinding(LinearLayout container, RecyclerView recyclerView) {
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
