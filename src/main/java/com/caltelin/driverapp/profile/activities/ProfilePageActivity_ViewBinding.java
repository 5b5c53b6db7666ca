/*
 * Connects ProfilePageActivity's bound fields and click handlers to views in its layout, and later
 * undoes that connection. The constructor looks up each required view by id and assigns it to the
 * matching field. A missing or wrongly typed view makes ButterKnife throw with a message that
 * names the field or method. Four views also get debounced click listeners that call goBack,
 * openPersonalInfoScreen, openAccountInfoScreen and openAboutScreen, and those views are kept in
 * fields so unbind can detach the listeners. unbind runs once: it nulls the target, every bound
 * field and the listeners, and a second call throws IllegalStateException.
 */
package com.caltelin.driverapp.profile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class ProfilePageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ProfilePageActivity target;

  private View imgBackView;

  private View personalInfoLayoutView;

  private View accountInfoLayoutView;

  private View aboutLayoutView;

  public ProfilePageActivity_ViewBinding(ProfilePageActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ProfilePageActivity_ViewBinding(final ProfilePageActivity target, View source) {
    this.target = target;

    View view;
    target.lblProfile = Utils.findRequiredViewAsType(source, R.id.lbl_profile, "field 'lblProfile'", TextView.class);
    // img_back backs both a field and a click method, so it is fetched once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'navigationImg' and method 'goBack'");
    target.navigationImg = Utils.castView(view, R.id.img_back, "field 'navigationImg'", ImageView.class);
    imgBackView = view;
    // The debouncing listener keeps a rapid double tap from running goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_userName, "field 'txtUserName'", TextView.class);
    target.txtVehicleId = Utils.findRequiredViewAsType(source, R.id.txt_vehicleId, "field 'txtVehicleId'", TextView.class);
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
    target.labelInformation = Utils.findRequiredViewAsType(source, R.id.label_information, "field 'labelInformation'", TextView.class);
    target.personalInfoImg = Utils.findRequiredViewAsType(source, R.id.personal_info_img, "field 'personalInfoImg'", ImageView.class);
    target.txtPersonalInfo = Utils.findRequiredViewAsType(source, R.id.txt_personal_info, "field 'txtPersonalInfo'", TextView.class);
    target.accountInfoImg = Utils.findRequiredViewAsType(source, R.id.account_info_img, "field 'accountInfoImg'", ImageView.class);
    target.txtAccountInfo = Utils.findRequiredViewAsType(source, R.id.txt_account_info, "field 'txtAccountInfo'", TextView.class);
    target.infoCardView = Utils.findRequiredViewAsType(source, R.id.info_card_view, "field 'infoCardView'", CardView.class);
    target.aboutImg = Utils.findRequiredViewAsType(source, R.id.about_img, "field 'aboutImg'", ImageView.class);
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", TextView.class);
    target.textProfileImage = Utils.findRequiredViewAsType(source, R.id.textView_profileImg, "field 'textProfileImage'", TextView.class);
    target.basicInfoLayout = Utils.findRequiredViewAsType(source, R.id.basic_info_layout, "field 'basicInfoLayout'", RelativeLayout.class);
    // The row layouts have no field, only a click method, so only the View is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.personal_info_layout, "method 'openPersonalInfoScreen'");
    personalInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPersonalInfoScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_info_layout, "method 'openAccountInfoScreen'");
    accountInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccountInfoScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'openAboutScreen'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutScreen();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the bound fields can still
    // be nulled through it.
    ProfilePageActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that another binding may
    // own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblProfile = null;
    target.navigationImg = null;
    target.txtUserName = null;
    target.txtVehicleId = null;
    target.imageViewAvatar = null;
    target.labelInformation = null;
    target.personalInfoImg = null;
    target.txtPersonalInfo = null;
    target.accountInfoImg = null;
    target.txtAccountInfo = null;
    target.infoCardView = null;
    target.aboutImg = null;
    target.txtAbout = null;
    target.textProfileImage = null;
    target.basicInfoLayout = null;

    // Each listener's anonymous class captures the target, so removing the listeners stops these
    // views from holding the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    personalInfoLayoutView.setOnClickListener(null);
    personalInfoLayoutView = null;
    accountInfoLayoutView.setOnClickListener(null);
    accountInfoLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
