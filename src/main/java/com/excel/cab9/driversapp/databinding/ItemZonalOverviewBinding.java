/*
 * The abstract half of a zone row's data binding: it keeps final references to six text views and
 * to the zone shown, and leaves it to the concrete class to move the zone's values into the texts.
 * inflate goes through DataBindingUtil for item_zonal_overview. To show another zone, set the zone
 * again rather than writing to the views.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltelin.driverapp.common.models.ZonalOverview;
import com.excel.cab9.driversapp.R;

/** Data binding of a zone row (layout item_zonal_overview): its area, booking counts and drivers. */
public abstract class ItemZonalOverviewBinding extends ViewDataBinding {
  public final TextView txtArea;
  public final TextView txtBookingsNow;
  public final TextView txtBookings15;
  public final TextView txtBookings30;
  public final TextView txtBookings60;
  public final TextView txtDrivers;

  /**
   * The zone last given to setZone, or null before that; a null zone blanks every text when bound.
   */
  protected ZonalOverview mZone;

  protected ItemZonalOverviewBinding(Object component, View root, int localFieldCount, TextView txtArea,
      TextView txtBookingsNow, TextView txtBookings15, TextView txtBookings30, TextView txtBookings60,
      TextView txtDrivers) {
    super(component, root, localFieldCount);
    this.txtArea = txtArea;
    this.txtBookingsNow = txtBookingsNow;
    this.txtBookings15 = txtBookings15;
    this.txtBookings30 = txtBookings30;
    this.txtBookings60 = txtBookings60;
    this.txtDrivers = txtDrivers;
  }

  public abstract void setZone(ZonalOverview zone);

  public static ItemZonalOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_zonal_overview, root, attachToRoot);
  }
}
