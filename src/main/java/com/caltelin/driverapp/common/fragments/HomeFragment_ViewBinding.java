/*
 * Binds the views of a home screen layout to fields of a HomeFragment and routes clicks on fifteen
 * views to methods on that fragment, using the ButterKnife runtime helpers. The constructor does
 * all lookups and listener wiring in one pass over the given root view, and unbind undoes it. The
 * fragment reference and the clickable views are kept as fields so that unbind can null the
 * fragment's view fields and detach each listener. The constructor must run first, and unbind may
 * run only once per instance.
 */
package com.caltelin.driverapp.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.fenvevo.R;

/**
 * Unbinder lets the fragment hold this object and release every binding through the single unbind
 * call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is the marker
   * that bindings have been cleared.
   */
  private HomeFragment target;

  /**
   * Each click view is kept only so unbind can remove its listener; one field exists per clickable
   * view, fifteen in all, whether or not the fragment also keeps the view as a field.
   */
  private View avatarClickView;

  private View lanraTroClickView;

  private View startClickView;

  private View chronometerLayoutClickView;

  private View textProfileClickView;

  private View zonalToggleClickView;

  private View heatmapToggleClickView;

  private View interval15ClickView;

  private View interval30ClickView;

  private View interval1HrClickView;

  private View interval2HrsClickView;

  private View backNotificationClickView;

  private View settingsClickView;

  private View notifySettingsClickView;

  private View recenterClickView;

  /**
   * Precondition: source must contain every id looked up below. A required lookup that finds
   * nothing throws at once, and its message includes the quoted description such as "field
   * 'chronometer'", so a layout missing one id fails during binding rather than later with a null
   * field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Lookup and type check in one call; if the id resolves to a view of another class, the helper
    // throws with the field description instead of failing later at first use.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.mapView = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.map, "field 'mapView'", MapView.class);
    target.chronometerStatusImg = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.status_symbol_img, "field 'chronometerStatusImg'", ImageView.class);
    // A single local is reused for every view that needs both a field and a listener, or only a
    // listener, because each listener attaches to the view just found.
    View view;
    // Lookup and cast are split here because the same view becomes both a field and a click
    // source; the description names both so an error message points at either binding.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.imageView_avatar, "field 'profileImg' and method 'openActionMenuActivity'");
    target.profileImg = Utils.castView(view, com.excel.cab9.driversapp.R.id.imageView_avatar, "field 'profileImg'", ImageView.class);
    avatarClickView = view;
    // The debouncing listener swallows rapid repeat taps, so openActionMenuActivity is not started
    // twice by a double tap on the avatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openActionMenuActivity();
      }
    });
    // Same pattern as the avatar: the button is stored as btnLanraTro, and each click calls
    // onLanraTro with no arguments.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.btn_lanraTro, "field 'btnLanraTro' and method 'onLanraTro'");
    target.btnLanraTro = Utils.castView(view, com.excel.cab9.driversapp.R.id.btn_lanraTro, "field 'btnLanraTro'", Button.class);
    lanraTroClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanraTro();
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.textView_start, "field 'textViewStart' and method 'changeDriverStatusOnline'");
    target.textViewStart = Utils.castView(view, com.excel.cab9.driversapp.R.id.textView_start, "field 'textViewStart'", TextView.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDriverStatusOnline();
      }
    });
    target.textViewNoLocation = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.text_no_location, "field 'textViewNoLocation'", TextView.class);
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.chronometer_layout, "field 'chronometerLayout' and method 'onChronometerLayout'");
    target.chronometerLayout = Utils.castView(view, com.excel.cab9.driversapp.R.id.chronometer_layout, "field 'chronometerLayout'", LinearLayout.class);
    chronometerLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChronometerLayout();
      }
    });
    // This text view and the avatar image both call openActionMenuActivity, so either one opens
    // the same action.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.textView_profileImg, "field 'textProfileImage' and method 'openActionMenuActivity'");
    target.textProfileImage = Utils.castView(view, com.excel.cab9.driversapp.R.id.textView_profileImg, "field 'textProfileImage'", TextView.class);
    textProfileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openActionMenuActivity();
      }
    });
    // Views from here down are only stored, with no listener, so unbind nulls them but has nothing
    // to detach.
    target.txtNoInternet = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.txt_no_internet_msg, "field 'txtNoInternet'", TextView.class);
    target.noGPSLayout = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.no_gps_layout, "field 'noGPSLayout'", RelativeLayout.class);
    target.notificationsOffLayout = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.notifications_off_layout, "field 'notificationsOffLayout'", RelativeLayout.class);
    target.textNotificationsOff = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.text_notifications_off, "field 'textNotificationsOff'", TextView.class);
    target.textNotificationsOffDescription = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.text_notifications_off_description, "field 'textNotificationsOffDescription'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.no_internet_layout, "field 'noInternetLayout'", RelativeLayout.class);
    target.txtSocketStatus = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.txt_status, "field 'txtSocketStatus'", TextView.class);
    target.txtLocationData = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.txt_location_data, "field 'txtLocationData'", TextView.class);
    target.txtLastShiftStatusReceived = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.txt_last_shift_status, "field 'txtLastShiftStatusReceived'", TextView.class);
    target.statusIndicatorLayout = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.status_indicator_layout, "field 'statusIndicatorLayout'", LinearLayout.class);
    target.cardHeatmapIntervals = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.card_heatmap_intervals, "field 'cardHeatmapIntervals'", CardView.class);
    target.llHeatmapIntervals = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.ll_heatmap_intervals, "field 'llHeatmapIntervals'", LinearLayout.class);
    target.llZonalOverview = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.zonal_overview_layout, "field 'llZonalOverview'", FrameLayout.class);
    // The zonal toggle is both a field on the fragment and a click source; clicks call
    // showZonalOverviewDialog.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.img_open_zonal_overview, "field 'imgZonalToggleBtn' and method 'showZonalOverviewDialog'");
    target.imgZonalToggleBtn = Utils.castView(view, com.excel.cab9.driversapp.R.id.img_open_zonal_overview, "field 'imgZonalToggleBtn'", ImageView.class);
    zonalToggleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showZonalOverviewDialog();
      }
    });
    target.spaceJobInProgress = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.space_job_in_progress, "field 'spaceJobInProgress'", Space.class);
    // Bound for the click only: the fragment gets no field for this view, but the view is still
    // kept here so its listener can be removed.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.img_toggle_heatmap, "method 'toggleHeatmapVisibility'");
    heatmapToggleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleHeatmapVisibility();
      }
    });
    // The four interval labels share one handler and pass the clicked view, so the fragment has to
    // tell them apart through v, for example by its id; tapping the 30-minute label calls
    // onHeatmapIntervalSelected with that label.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.lbl_interval_15_mins, "method 'onHeatmapIntervalSelected'");
    interval15ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeatmapIntervalSelected(v);
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.lbl_interval_30_mins, "method 'onHeatmapIntervalSelected'");
    interval30ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeatmapIntervalSelected(v);
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.lbl_interval_1_hr, "method 'onHeatmapIntervalSelected'");
    interval1HrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeatmapIntervalSelected(v);
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.lbl_interval_2_hrs, "method 'onHeatmapIntervalSelected'");
    interval2HrsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeatmapIntervalSelected(v);
      }
    });
    // The views from here to the end of the constructor are click-only, each calling a no-argument
    // method on the fragment.
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.img_back_from_notification, "method 'backFromNotification'");
    backNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backFromNotification();
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.btnSettings, "method 'setGPSLocationRequest'");
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setGPSLocationRequest();
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.btnNotifySettings, "method 'goToNotificationSettingPage'");
    notifySettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNotificationSettingPage();
      }
    });
    view = Utils.findRequiredView(source, com.excel.cab9.driversapp.R.id.img_recenter, "method 'loadCurrentLocation'");
    recenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadCurrentLocation();
      }
    });
  }

  /**
   * Releases everything the constructor set up: the fragment's bound fields become null and every
   * stored click view loses its listener.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second call: after the first unbind the target field is null, so calling it
    // again throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that even if a later step fails, the state already reads
    // as unbound.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected while the fragment
    // instance lives on; the fragment code must not read these fields after unbind.
    target.chronometer = null;
    target.mapView = null;
    target.chronometerStatusImg = null;
    target.profileImg = null;
    target.btnLanraTro = null;
    target.textViewStart = null;
    target.textViewNoLocation = null;
    target.chronometerLayout = null;
    target.textProfileImage = null;
    target.txtNoInternet = null;
    target.noGPSLayout = null;
    target.notificationsOffLayout = null;
    target.textNotificationsOff = null;
    target.textNotificationsOffDescription = null;
    target.contentLayout = null;
    target.noInternetLayout = null;
    target.txtSocketStatus = null;
    target.txtLocationData = null;
    target.txtLastShiftStatusReceived = null;
    target.statusIndicatorLayout = null;
    target.cardHeatmapIntervals = null;
    target.llHeatmapIntervals = null;
    target.llZonalOverview = null;
    target.imgZonalToggleBtn = null;
    target.spaceJobInProgress = null;

    // Each anonymous listener holds the final target captured in the constructor, so a view that
    // outlives this binding would otherwise keep the fragment reachable; removing the listener
    // breaks that link before the local reference is dropped.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    lanraTroClickView.setOnClickListener(null);
    lanraTroClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    chronometerLayoutClickView.setOnClickListener(null);
    chronometerLayoutClickView = null;
    textProfileClickView.setOnClickListener(null);
    textProfileClickView = null;
    zonalToggleClickView.setOnClickListener(null);
    zonalToggleClickView = null;
    heatmapToggleClickView.setOnClickListener(null);
    heatmapToggleClickView = null;
    // The four interval listeners are removed one by one even though they call the same handler,
    // because each label received its own listener instance.
    interval15ClickView.setOnClickListener(null);
    interval15ClickView = null;
    interval30ClickView.setOnClickListener(null);
    interval30ClickView = null;
    interval1HrClickView.setOnClickListener(null);
    interval1HrClickView = null;
    interval2HrsClickView.setOnClickListener(null);
    interval2HrsClickView = null;
    backNotificationClickView.setOnClickListener(null);
    backNotificationClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    notifySettingsClickView.setOnClickListener(null);
    notifySettingsClickView = null;
    // The last listener removal; after this no field of this object refers to a view or to the
    // fragment.
    recenterClickView.setOnClickListener(null);
    recenterClickView = null;
  }
}
