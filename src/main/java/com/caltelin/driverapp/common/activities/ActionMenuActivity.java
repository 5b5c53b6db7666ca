/*
 * Shows a menu list and turns each selected entry into a screen launch, a feedback mail or a
 * logout. onCreate inflates the layout, binds views and wires the back arrow, then init styles the
 * labels and attaches a MenuItemsRecyclerAdapter whose selections arrive in onMenuItemSelected as
 * an ActionMenu value. Logout goes through checkForLogout, which proceeds only when the
 * application holds no mobile state or the driver status is "Offline". logout then clears the
 * SumUp session, local flags and cached driver data, and asks a CommonPresenter to remove the
 * device token. The presenter result callbacks are left empty here.
 */
package com.caltelin.driverapp.common.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.bookings.activities.HistoryBookingsListActivity;
import com.caltelin.driverapp.common.adapters.MenuItemsRecyclerAdapter;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.ActionMenu;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.driverstate.activities.DriverPaymentListActivity;
import com.caltelin.driverapp.profile.activities.ProfilePageActivity;
import com.caltelin.driverapp.sumup.SumUpPaymentService;
import com.excel.cab9.driversapp.R;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Menu page to navigate user to specified pages
 */
public class ActionMenuActivity extends BaseActivity implements CommonPresenter.viewInteract, MenuItemsRecyclerAdapter.Callbacks {

  /**
   * Kept so onDestroy can release the ButterKnife bindings made in onCreate.
   */
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_action_menu);
    unbinder = ButterKnife.bind(this);
    getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);

    findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());

    // Runs after setContentView because init looks up views from that layout.
    init();

  }

  void init() {

    Typeface typeface = UIStyleUtils.setBoldFontType(this);
    Typeface typefaceSemiBold = UIStyleUtils.setSemiBoldFontType(this);

    ((TextView) findViewById(R.id.lbl_menu)).setTypeface(typeface);
    TextView lblVersion = ((TextView) findViewById(R.id.txt_version));
    lblVersion.setTypeface(typefaceSemiBold);
    // The version label is a fixed string here, not read from the installed package.
    lblVersion.setText("v6.13.0");
    RecyclerView recyclerView = findViewById(R.id.menu_recycler_view);
    // This activity implements MenuItemsRecyclerAdapter.Callbacks and is passed in, which lets the
    // adapter report taps to onMenuItemSelected.
    MenuItemsRecyclerAdapter recyclerAdapter = new MenuItemsRecyclerAdapter(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(recyclerAdapter);

  }

  /**
   * The presenter is only used here to remove the device token on logout, so its result callbacks
   * do nothing.
   */
  @Override
  public void onFailureInitialState() {

  }

  @Override
  public void onSuccessInitialState(Response<MobileState> body) {

  }

  @Override
  public void onGooglePredictionsFailure(String body) {

  }

  @Override
  public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {

  }

  @Override
  public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding body) {

  }

  @Override
  public void onMenuItemSelected(ActionMenu menu) {
    // Any exception, such as a null driver profile when building the feedback mail, is logged
    // instead of crashing the menu.
    try {
      switch (menu) {
        case PROFILE:
          getCab9Analytics().logSettingsMenuSelectedEvent("Profile");
          startActivity(new Intent(this, ProfilePageActivity.class));
          break;
        case PAYMENTS:
          getCab9Analytics().logSettingsMenuSelectedEvent("Payment");
          startActivity(new Intent(this, DriverPaymentListActivity.class));
          break;
        case HISTORY:
          getCab9Analytics().logSettingsMenuSelectedEvent("History");
          startActivity(new Intent(this, HistoryBookingsListActivity.class));
          break;
        case FEEDBACK:
          getCab9Analytics().logSettingsMenuSelectedEvent("Feedback");
          // The mail is tagged with the driver's callsign, or with the login name when the
          // callsign is null. For example, a null callsign and the login name "Sam" pass "Sam".
          Utils.openMailForFeedback(this, (getApplicationInstance().getDriverProfile().getCallsign() == null ? getApplicationInstance().getLoginResponseData().getName() : getApplicationInstance().getDriverProfile().getCallsign()));
          break;
        case SETTINGS:
          getCab9Analytics().logSettingsMenuSelectedEvent("Settings");
          startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
          break;
        case LOGOUT:
          getCab9Analytics().logSettingsMenuSelectedEvent("Logout");
          checkForLogout();
          break;
      }

    } catch (Exception e) {
      Timber.i(e);
    }
  }


  /**
   * Gates logout on the driver status. A null mobile state is treated as free to log out, while a
   * status not listed in the switch does nothing at all.
   */
  public void checkForLogout() {
    try {
      if (getApplicationInstance().getMobileState() != null) {
        // A null status string makes the String switch throw a NullPointerException, which the
        // catch below only logs.
        switch (getApplicationInstance().getMobileState().getDriverStatus()) {
          case "Offline":
            logout();
            break;
          case "OnBreak":
            UIStyleUtils.showShortLengthToast(getApplicationContext(), getString(R.string.cannot_logout_on_break));
            break;
          case "Available":
            UIStyleUtils.showShortLengthToast(getApplicationContext(), getString(R.string.cannot_logout_on_shift));
            break;
          case "OnJob":
          case "Clearing":
            UIStyleUtils.showShortLengthToast(getApplicationContext(), getString(R.string.cannot_logout_on_job));
            break;
        }
      } else {
        logout();
      }
    } catch (Exception e) {
      Timber.w(e);
    }
  }

  /**
   * Each step runs even after finish(), because finish only schedules the activity to close. Any
   * exception stops the remaining steps and is logged.
   */
  void logout(){
    try {
      SumUpPaymentService.logout(getApplication());
      Intent intent = new Intent("Logout");
      // Local receivers registered for the "Logout" action get the chance to react within this
      // process.
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      SharedPreferencesRepository sharedPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
      sharedPreferencesRepository.setBooleanValue("is_logged_in", false);
      sharedPreferencesRepository.setBooleanValue("is_already_logged_in", false);
      getApplicationInstance().setMobileState(null);
      getApplicationInstance().setDriverProfile(null);
      SessionManager.getInstance(ActionMenuActivity.this.getApplication()).logout();
      finish();
      // Reset so the shift-end dialog can appear again after the next login.
      sharedPreferencesRepository.setBooleanValue("shift_end_dialog_shown_after_login", false);
      // This activity is passed as the presenter's view, so the presenter's callbacks land in the
      // empty methods above.
      CommonPresenter commonPresenter = new CommonPresenter(getApplicationContext(), ActionMenuActivity.this, getApplicationInstance());
      commonPresenter.removeDeviceToken(getApplicationInstance().getFcmToken(), getApplicationInstance().getAccessToken());
      UIStyleUtils.showShortLengthToast(getApplicationContext(), getString(R.string.logout_success));
    }catch (Exception e){
      Timber.i(e);
    }

  }
  /**
   * Closes the menu with the custom exit and enter animations instead of the default transition.
   */
  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.exit, R.anim.enter);
  }

  @Override
  protected void onDestroy() {
    // Bindings are released before the superclass tears the activity down.
    unbinder.unbind();
    super.onDestroy();
  }
}
