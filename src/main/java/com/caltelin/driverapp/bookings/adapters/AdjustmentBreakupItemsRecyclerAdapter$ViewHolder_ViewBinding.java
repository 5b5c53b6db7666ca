/*
 * Wires the adjustment row holder's two text fields to the matching views in the inflated row, and
 * clears them again on unbind.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class AdjustmentBreakupItemsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdjustmentBreakupItemsRecyclerAdapter.ViewHolder target;

  public AdjustmentBreakupItemsRecyclerAdapter$ViewHolder_ViewBinding(AdjustmentBreakupItemsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // Fails with an exception if the row layout has no view with this id.
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txtItem'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustmentBreakupItemsRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItem = null;
    target.txtCost = null;
  }
}
