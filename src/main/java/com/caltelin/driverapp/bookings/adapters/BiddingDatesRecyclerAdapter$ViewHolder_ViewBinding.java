/*
 * Binds the date, day and container views of one BiddingDatesRecyclerAdapter row into its
 * ViewHolder and clears them on unbind.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds BiddingDatesRecyclerAdapter.ViewHolder's views and clicks by id, as ButterKnife's compiler writes it. */
public class BiddingDatesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BiddingDatesRecyclerAdapter.ViewHolder target;

  /**
   * This is the only constructor, so the caller must supply source, and all three ids must be
   * found beneath it or construction throws.
   */
  public BiddingDatesRecyclerAdapter$ViewHolder_ViewBinding(final BiddingDatesRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    target.datesLayout = Utils.findRequiredViewAsType(source, R.id.dates_layout, "field 'datesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BiddingDatesRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtDay = null;
    target.datesLayout = null;
  }
}
