/*
 * Data-binding base that passes the root view to ViewDataBinding with zero local observable fields
 * and exposes one RecyclerView, set once at construction.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BookingDetailBaseBinding extends ViewDataBinding {
	public final RecyclerView recyclerView;

	public BookingDetailBaseBinding(Object bindingComponent, View view, RecyclerView recyclerView) {
		super(bindingComponent, view, 0);
		this.recyclerView = recyclerView;
	}
}
