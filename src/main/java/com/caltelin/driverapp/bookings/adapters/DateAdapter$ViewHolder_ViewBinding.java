/*
 * Binds the day text, date text and dates layout of a DateAdapter.ViewHolder by view id from the
 * given source view, and nulls those fields again when unbound.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public final class DateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DateAdapter.ViewHolder target;

  public DateAdapter$ViewHolder_ViewBinding(DateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.datesLayout = Utils.findRequiredViewAsType(source, R.id.dates_layout, "field 'datesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DateAdapter.ViewHolder target = this.target;
    // Unbinding works once: the first call clears target, so any later call throws
    // IllegalStateException and does not touch the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDay = null;
    target.txtDate = null;
    target.datesLayout = null;
  }
}
