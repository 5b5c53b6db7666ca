/*
 * Looks up LanraTroBookingActivity's view fields by id under a root view, checks each view's class
 * and assigns it into the activity; unbind nulls the same fields once.
 */
package com.caltelin.driverapp.bookings.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelin.driverapp.common.utils.SwipeButton;
import com.excel.cab9.driversapp.R;

/** Binds LanraTroBookingActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class LanraTroBookingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which uses it to reject a second call.
   */
  private LanraTroBookingActivity target;

  /**
   * Uses the window's decor view, so the activity's content view must already be set or the
   * required lookups throw.
   */
  public LanraTroBookingActivity_ViewBinding(LanraTroBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanraTroBookingActivity_ViewBinding(final LanraTroBookingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if its id is missing under
    // source or the view has the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_lanratro, "field 'toolbar'", Toolbar.class);
    target.txtToolbar = Utils.findRequiredViewAsType(source, R.id.txt_toolbar, "field 'txtToolbar'", TextView.class);
    target.lblPickupLocation = Utils.findRequiredViewAsType(source, R.id.lbl_pickup_location, "field 'lblPickupLocation'", TextView.class);
    target.txtPickupLocation = Utils.findRequiredViewAsType(source, R.id.txt_pickup_location, "field 'txtPickupLocation'", TextView.class);
    target.lblDropLocation = Utils.findRequiredViewAsType(source, R.id.lbl_drop_location, "field 'lblDropLocation'", TextView.class);
    // The field name and id differ here: txtDescDropLocation is bound to desc_drop_location, and
    // only the id decides which view is found.
    target.txtDescDropLocation = Utils.findRequiredViewAsType(source, R.id.desc_drop_location, "field 'txtDescDropLocation'", TextView.class);
    target.editDropLocation = Utils.findRequiredViewAsType(source, R.id.edit_drop_location, "field 'editDropLocation'", EditText.class);
    // The type check is against the app's SwipeButton class, so the view at btn_ride_action must
    // be that class or a subclass of it.
    target.btnRideAction = Utils.findRequiredViewAsType(source, R.id.btn_ride_action, "field 'btnRideAction'", SwipeButton.class);
    target.predictionsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.google_predictions_list_recyclerView, "field 'predictionsListRecyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The field relativeLayout is bound to content_layout, so changing that view's class in the
    // layout breaks this type check.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LanraTroBookingActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtToolbar = null;
    target.lblPickupLocation = null;
    target.txtPickupLocation = null;
    target.lblDropLocation = null;
    target.txtDescDropLocation = null;
    target.editDropLocation = null;
    target.btnRideAction = null;
    target.predictionsListRecyclerView = null;
    target.nestedScrollView = null;
    target.relativeLayout = null;
  }
}
