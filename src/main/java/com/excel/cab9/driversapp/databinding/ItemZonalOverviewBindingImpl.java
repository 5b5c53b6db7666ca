/*
 * setZone stores the zone, marks the single dirty bit and asks for a rebind. executeBindings then
 * clears the bit and copies the area name and five counts into the row's texts in one pass. The
 * zone is read once per pass, so all six values come from the same object. A null zone clears all
 * six texts rather than leaving the old ones in place.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caltelin.driverapp.common.models.ZonalOverview;

/** Binds a zone's texts to its row; the row's views carry the tags binding_1 to binding_6. */
public class ItemZonalOverviewBindingImpl extends ItemZonalOverviewBinding {
  private long mDirtyFlags = -1L;

  public ItemZonalOverviewBindingImpl(DataBindingComponent component, View root) {
    // Uses seven slots: the root at index 0 and the six tagged texts at 1 to 6, which the private
    // constructor casts in that order.
    this(component, root, mapBindings(component, root, 7, null, null));
  }

  private ItemZonalOverviewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    // Together with the line above, clears every tag, root included, so the tags serve only this
    // first lookup.
    for (int i = 1; i <= 6; i++) ((View) bindings[i]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void setZone(ZonalOverview zone) {
    // Stored without copying, and onFieldChange ignores changes, so later edits inside the same
    // zone show only after setZone or invalidateAll runs again.
    mZone = zone;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    ZonalOverview zone = mZone;
    // The area comes from a public field and the counts from getters; each is passed to the
    // adapter as returned.
    TextViewBindingAdapter.setText(txtArea, zone == null ? null : zone.areaName);
    TextViewBindingAdapter.setText(txtBookingsNow, zone == null ? null : zone.getCurrentBookingCount());
    TextViewBindingAdapter.setText(txtBookings15, zone == null ? null : zone.get15MinsBookingCount());
    TextViewBindingAdapter.setText(txtBookings30, zone == null ? null : zone.get30MinsBookingCount());
    TextViewBindingAdapter.setText(txtBookings60, zone == null ? null : zone.get60MinsBookingCount());
    TextViewBindingAdapter.setText(txtDrivers, zone == null ? null : zone.getDriverCount());
  }
}
