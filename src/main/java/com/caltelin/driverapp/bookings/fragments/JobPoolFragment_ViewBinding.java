/*
 * Connects a JobPoolFragment to its layout. The constructor finds each view by id, fills the
 * fragment's fields, and sends clicks on the calendar, the settings button and five tab labels to
 * the fragment's handler methods. The five tab labels are also gathered into the jobBidTypeTabs
 * list, so each one is both a click target and a list entry. unbind clears every field, detaches
 * the seven click listeners, and throws if called a second time. The constructor is marked to run
 * on the UI thread, like the view calls it makes.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class JobPoolFragment_ViewBinding implements Unbinder {
  private JobPoolFragment target;

  /**
   * Each of these seven fields keeps one clicked view so unbind can remove its listener; views
   * that only fill fields need no such copy.
   */
  private View calenderView;

  private View settingsView;

  private View newBidsView;

  private View biddedView;

  private View archivedView;

  private View recentView;

  private View nearbyView;

  @UiThread
  public JobPoolFragment_ViewBinding(final JobPoolFragment target, View source) {
    this.target = target;

    View view;
    target.lblJobPool = Utils.findRequiredViewAsType(source, R.id.lbl_job_pool, "field 'lblJobPool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_calender, "field 'imgCalender' and method 'onCalendarClicked'");
    target.imgCalender = Utils.castView(view, R.id.img_calender, "field 'imgCalender'", ImageView.class);
    calenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClicked();
      }
    });
    // img_filter is bound as a field only; no click handler is attached to it here.
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    target.jobPoolTypesCardView = Utils.findRequiredViewAsType(source, R.id.job_pool_types_card_view, "field 'jobPoolTypesCardView'", CardView.class);
    target.datesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.dates_list_recyclerView, "field 'datesListRecyclerView'", RecyclerView.class);
    target.jobsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.jobs_list_recyclerView, "field 'jobsListRecyclerView'", RecyclerView.class);
    target.txtNoBookings = Utils.findRequiredViewAsType(source, R.id.txt_no_bookings, "field 'txtNoBookings'", TextView.class);
    target.txtNoBookingsAllocated = Utils.findRequiredViewAsType(source, R.id.txt_no_bookings_allocated, "field 'txtNoBookingsAllocated'", TextView.class);
    target.noBookingsLayout = Utils.findRequiredViewAsType(source, R.id.no_bookings_layout, "field 'noBookingsLayout'", RelativeLayout.class);
    target.imgNoNetwork = Utils.findRequiredViewAsType(source, R.id.img_no_network, "field 'imgNoNetwork'", ImageView.class);
    target.lblNoInternet = Utils.findRequiredViewAsType(source, R.id.lbl_no_internet, "field 'lblNoInternet'", TextView.class);
    target.txtNoInternet = Utils.findRequiredViewAsType(source, R.id.txt_no_internet, "field 'txtNoInternet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'onSettingsClicked'");
    target.btnSettings = Utils.castView(view, R.id.btnSettings, "field 'btnSettings'", Button.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'noInternetLayout'", RelativeLayout.class);
    target.imgRoadBlock = Utils.findRequiredViewAsType(source, R.id.img_roadBlock, "field 'imgRoadBlock'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.job_pool_list_swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The tab labels have no field of their own; this view is found only for its click handler,
    // which calls onViewNewJobBids.
    view = Utils.findRequiredView(source, R.id.lbl_new, "method 'onViewNewJobBids'");
    newBidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewNewJobBids();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_bidded, "method 'onViewSubmittedJobBids'");
    biddedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmittedJobBids();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_archived, "method 'onViewArchivedJobBids'");
    archivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewArchivedJobBids();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_recent, "method 'onViewRecentJobBids'");
    recentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRecentJobBids();
      }
    });
    // The nearby tab is wired the same way, but its handler is viewNearbyJobBids.
    view = Utils.findRequiredView(source, R.id.lbl_nearby, "method 'viewNearbyJobBids'");
    nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewNearbyJobBids();
      }
    });
    // The list order is recent, nearby, archived, new, bidded, which differs from the order the
    // listeners were wired in. Code that indexes jobBidTypeTabs must follow this order: for
    // example, index 0 is lbl_recent and index 3 is lbl_new. Every lookup is required and throws
    // instead of returning null, so the null filter keeps all five entries.
    target.jobBidTypeTabs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.lbl_recent, "field 'jobBidTypeTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lbl_nearby, "field 'jobBidTypeTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lbl_archived, "field 'jobBidTypeTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lbl_new, "field 'jobBidTypeTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lbl_bidded, "field 'jobBidTypeTabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    JobPoolFragment target = this.target;
    // Copying target into a local before nulling the field lets the rest of unbind clear the
    // fragment's views while a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblJobPool = null;
    target.imgCalender = null;
    target.imgFilter = null;
    target.jobPoolTypesCardView = null;
    target.datesListRecyclerView = null;
    target.jobsListRecyclerView = null;
    target.txtNoBookings = null;
    target.txtNoBookingsAllocated = null;
    target.noBookingsLayout = null;
    target.imgNoNetwork = null;
    target.lblNoInternet = null;
    target.txtNoInternet = null;
    target.btnSettings = null;
    target.noInternetLayout = null;
    target.imgRoadBlock = null;
    target.swipeRefreshLayout = null;
    // Only the list reference is dropped; the five tab views are not cleared one by one because
    // they have no fields.
    target.jobBidTypeTabs = null;

    // Listeners are detached through the saved views because the fragment fields that held them
    // were nulled above, and the tab labels never had fields.
    calenderView.setOnClickListener(null);
    calenderView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    newBidsView.setOnClickListener(null);
    newBidsView = null;
    biddedView.setOnClickListener(null);
    biddedView = null;
    archivedView.setOnClickListener(null);
    archivedView = null;
    recentView.setOnClickListener(null);
    recentView = null;
    nearbyView.setOnClickListener(null);
    nearbyView = null;
  }
}
