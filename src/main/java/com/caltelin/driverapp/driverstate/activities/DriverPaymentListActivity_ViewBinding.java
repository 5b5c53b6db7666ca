/*
 * ButterKnife binding for the payment-list screen. The constructor looks up each view by id under
 * the given root and writes it into the activity's fields, and unbind writes null back into them.
 * The binding keeps the activity only until unbind, so a second unbind throws instead of failing
 * silently.
 */
package com.caltelin.driverapp.driverstate.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds DriverPaymentListActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class DriverPaymentListActivity_ViewBinding implements Unbinder {
  private DriverPaymentListActivity target;

  public DriverPaymentListActivity_ViewBinding(DriverPaymentListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DriverPaymentListActivity_ViewBinding(final DriverPaymentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout change surfaces here at bind time.
    target.toolbarPaymentList = Utils.findRequiredViewAsType(source, R.id.toolbar_payment_list, "field 'toolbarPaymentList'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'imgBack'", ImageView.class);
    target.yearsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.years_list_recyclerView, "field 'yearsListRecyclerView'", RecyclerView.class);
    target.monthsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.months_list_recyclerView, "field 'monthsListRecyclerView'", RecyclerView.class);
    target.paymentsDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.payments_data_recyclerView, "field 'paymentsDataRecyclerView'", RecyclerView.class);
    target.imgForward = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'imgForward'", ImageView.class);
    target.closingBorder = Utils.findRequiredViewAsType(source, R.id.closing_border_line, "field 'closingBorder'", View.class);
  }

  @Override
  public void unbind() {
    DriverPaymentListActivity target = this.target;
    // Clearing target first makes any later unbind throw, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code running after unbind must not touch
    // them.
    target.toolbarPaymentList = null;
    target.txtToolbarTitle = null;
    target.imgBack = null;
    target.yearsListRecyclerView = null;
    target.monthsListRecyclerView = null;
    target.paymentsDataRecyclerView = null;
    target.imgForward = null;
    target.closingBorder = null;
  }
}
