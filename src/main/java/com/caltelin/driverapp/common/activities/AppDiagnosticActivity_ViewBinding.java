/*
 * Binds AppDiagnosticActivity's annotated fields to views found under a root view and wires the
 * back image to onBackPress. unbind later clears every field and that listener. Binding happens
 * once in the constructor, and unbind may run only once afterwards.
 */
package com.caltelin.driverapp.common.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class AppDiagnosticActivity_ViewBinding implements Unbinder {
  private AppDiagnosticActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View view7f0b0238;

  public AppDiagnosticActivity_ViewBinding(AppDiagnosticActivity target) {
    // Uses the window's decor view as root, so the content view must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public AppDiagnosticActivity_ViewBinding(final AppDiagnosticActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist under source and the view to have the stated type,
    // otherwise binding fails. The quoted text names the field in that error.
    target.pBarNetworkSettings = Utils.findRequiredViewAsType(source, R.id.pBar_network_settings, "field 'pBarNetworkSettings'", CircularProgressBar.class);
    target.lblNetworkSettingsTitle = Utils.findRequiredViewAsType(source, R.id.lbl_network_settings_title, "field 'lblNetworkSettingsTitle'", TextView.class);
    target.lblNetworkSettingsStatus = Utils.findRequiredViewAsType(source, R.id.lbl_network_settings_status, "field 'lblNetworkSettingsStatus'", TextView.class);
    target.pBarNotificationSettings = Utils.findRequiredViewAsType(source, R.id.pBar_notification_settings, "field 'pBarNotificationSettings'", CircularProgressBar.class);
    target.lblNotificationSettingsTitle = Utils.findRequiredViewAsType(source, R.id.lbl_notification_settings_title, "field 'lblNotificationSettingsTitle'", TextView.class);
    target.lblNotificationSettingsStatus = Utils.findRequiredViewAsType(source, R.id.lbl_notification_settings_status, "field 'lblNotificationSettingsStatus'", TextView.class);
    target.pBarSoundSettings = Utils.findRequiredViewAsType(source, R.id.pBar_sound_settings, "field 'pBarSoundSettings'", CircularProgressBar.class);
    target.lblSoundSettingsTitle = Utils.findRequiredViewAsType(source, R.id.lbl_sound_settings_title, "field 'lblSoundSettingsTitle'", TextView.class);
    target.lblSoundSettingsStatus = Utils.findRequiredViewAsType(source, R.id.lbl_sound_settings_status, "field 'lblSoundSettingsStatus'", TextView.class);
    target.pBarBatterySettings = Utils.findRequiredViewAsType(source, R.id.pBar_battery_settings, "field 'pBarBatterySettings'", CircularProgressBar.class);
    target.lblBatterySettingsTitle = Utils.findRequiredViewAsType(source, R.id.lbl_battery_settings_title, "field 'lblBatterySettingsTitle'", TextView.class);
    target.lblBatterySettingsStatus = Utils.findRequiredViewAsType(source, R.id.lbl_battery_settings_status, "field 'lblBatterySettingsStatus'", TextView.class);
    target.pBarSendTestNotification = Utils.findRequiredViewAsType(source, R.id.pBar_send_test_notification_settings, "field 'pBarSendTestNotification'", CircularProgressBar.class);
    target.lblSendTestNotificationTitle = Utils.findRequiredViewAsType(source, R.id.lbl_send_test_notification_settings_title, "field 'lblSendTestNotificationTitle'", TextView.class);
    target.lblSendTestNotificationStatus = Utils.findRequiredViewAsType(source, R.id.lbl_send_test_notification_settings_status, "field 'lblSendTestNotificationStatus'", TextView.class);
    // The description names the target method, to be reported if the back image is missing.
    view = Utils.findRequiredView(source, R.id.img_notification_settings_back, "method 'onBackPress'");
    view7f0b0238 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap calls onBackPress only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    AppDiagnosticActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. It is also why the activity checks isDestroyed before
    // touching them in delayed callbacks.
    target.pBarNetworkSettings = null;
    target.lblNetworkSettingsTitle = null;
    target.lblNetworkSettingsStatus = null;
    target.pBarNotificationSettings = null;
    target.lblNotificationSettingsTitle = null;
    target.lblNotificationSettingsStatus = null;
    target.pBarSoundSettings = null;
    target.lblSoundSettingsTitle = null;
    target.lblSoundSettingsStatus = null;
    target.pBarBatterySettings = null;
    target.lblBatterySettingsTitle = null;
    target.lblBatterySettingsStatus = null;
    target.pBarSendTestNotification = null;
    target.lblSendTestNotificationTitle = null;
    target.lblSendTestNotificationStatus = null;

    // Removes the back-image listener, which holds the activity, and drops the stored view.
    view7f0b0238.setOnClickListener(null);
    view7f0b0238 = null;
  }
}
