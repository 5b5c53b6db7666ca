/*
 * ButterKnife binding for the vehicle-settings screen. It binds the vehicle list by id and wires
 * the close view's clicks to the activity's close method. unbind clears the list field and
 * detaches the click listener, so the view no longer holds the activity.
 */
package com.caltelin.driverapp.profile.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds VehicleSettingsActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class VehicleSettingsActivity_ViewBinding implements Unbinder {
  private VehicleSettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View closeView;

  public VehicleSettingsActivity_ViewBinding(VehicleSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VehicleSettingsActivity_ViewBinding(final VehicleSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mVehicleList = Utils.findRequiredViewAsType(source, R.id.vehicle_list, "field 'mVehicleList'", RecyclerView.class);
    // findRequiredView throws if the layout has no close view, with a message naming the close
    // method.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that come in quick succession,
    // so close runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleList = null;
    // Removing the listener breaks the link from the view to the activity held by the anonymous
    // class.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
