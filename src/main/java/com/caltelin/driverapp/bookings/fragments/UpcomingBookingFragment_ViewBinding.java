/*
 * ButterKnife view binding for UpcomingBookingFragment. The constructor finds each required view
 * in the inflated layout by id, casts it and assigns it to the matching fragment field, then puts
 * a debouncing click listener on the settings button that calls openSettings. unbind undoes this:
 * it sets those fields and the stored target to null and removes the listener, so a second unbind
 * throws.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class UpcomingBookingFragment_ViewBinding implements Unbinder {
  private UpcomingBookingFragment target;

  /**
   * Kept only so unbind can remove the click listener from the settings button.
   */
  private View view7f0b00b3;

  public UpcomingBookingFragment_ViewBinding(final UpcomingBookingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.upcomingBookingListRecyclerView = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_list_recyclerView, "field 'upcomingBookingListRecyclerView'", RecyclerView.class);
    target.txtNoBookings = Utils.findRequiredViewAsType(source, R.id.txt_no_bookings, "field 'txtNoBookings'", TextView.class);
    target.txtNoBookingsAllocated = Utils.findRequiredViewAsType(source, R.id.txt_no_bookings_allocated, "field 'txtNoBookingsAllocated'", TextView.class);
    target.noBookingsLayout = Utils.findRequiredViewAsType(source, R.id.no_bookings_layout, "field 'noBookingsLayout'", RelativeLayout.class);
    target.imgNoNetwork = Utils.findRequiredViewAsType(source, R.id.img_no_network, "field 'imgNoNetwork'", ImageView.class);
    target.lblNoInternet = Utils.findRequiredViewAsType(source, R.id.lbl_no_internet, "field 'lblNoInternet'", TextView.class);
    target.txtNoInternet = Utils.findRequiredViewAsType(source, R.id.txt_no_internet, "field 'txtNoInternet'", TextView.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'noInternetLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookings_list_swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSettings, "method 'openSettings'");
    view7f0b00b3 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so openSettings runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSettings();
      }
    });
  }

  @Override
  public void unbind() {
    UpcomingBookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.upcomingBookingListRecyclerView = null;
    target.txtNoBookings = null;
    target.txtNoBookingsAllocated = null;
    target.noBookingsLayout = null;
    target.imgNoNetwork = null;
    target.lblNoInternet = null;
    target.txtNoInternet = null;
    target.noInternetLayout = null;
    target.swipeRefreshLayout = null;

    view7f0b00b3.setOnClickListener(null);
    view7f0b00b3 = null;
  }
}
