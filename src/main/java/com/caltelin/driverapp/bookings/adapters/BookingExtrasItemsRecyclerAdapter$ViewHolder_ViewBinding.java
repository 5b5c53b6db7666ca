/*
 * Binds the item and cost TextViews of one BookingExtrasItemsRecyclerAdapter row into its
 * ViewHolder and nulls them on unbind.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds BookingExtrasItemsRecyclerAdapter.ViewHolder's views and clicks by id, as ButterKnife's compiler writes it. */
public class BookingExtrasItemsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingExtrasItemsRecyclerAdapter.ViewHolder target;

  /**
   * Both ids must be found under source as TextViews, or construction throws
   * IllegalStateException.
   */
  public BookingExtrasItemsRecyclerAdapter$ViewHolder_ViewBinding(final BookingExtrasItemsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txtItem'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingExtrasItemsRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItem = null;
    target.txtCost = null;
  }
}
