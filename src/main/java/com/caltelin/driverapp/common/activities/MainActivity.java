/*
 * Shows one fragment at a time in main_container and keeps it in activeFragment, which the status
 * callbacks check. Offer and persistent-message broadcasts are heard only between onResume and
 * onPause, while logout is heard for the activity's whole life. Both result launchers hand back a
 * booking id that leads to openRideFlowScreen. Status changes go through DriverStatePresenter,
 * which answers through the viewInteract methods. The sheet reads onBreak and allocationAlert, so
 * setonBreakBottomSheet or setOnlineBottomSheet must run before openBottomSheet.
 */
package com.caltelin.driverapp.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltelin.driver.ui.login.LoginActivity;
import com.caltelin.driverapp.bookings.fragments.BookingOfferBottomDialogFragment;
import com.caltelin.driverapp.bookings.fragments.UpcomingBookingFragment;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.activities.LanraTroBookingActivity;
import com.caltelin.driverapp.bookings.fragments.JobPoolFragment;
import com.caltelin.driverapp.common.fragments.persistent.MessageBottomDialogFragment;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.common.fragments.HomeFragment;
import com.caltelin.driverapp.common.fragments.ShiftEndTimePickerFragment;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.Triple;
import com.caltelin.driverapp.common.utils.contracts.BookingDetail;
import com.caltelin.driverapp.common.viewmodels.MainViewModel;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.presenter.DriverStatePresenter;
import com.caltelin.driverapp.ixlemex.IxleMexWebFragment;
import com.excel.cab9.driversapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Response;

/**
 * The older generation's host: the home and upcoming-bookings tabs or a booking's ride page, the driver-status sheet the
 * home's timer opens (break, online, offline, shift end), the shift-end picker and the offer sheet
 * of an offer that comes while the app is in front. A "Logout" broadcast returns to sign-in.
 */
public class MainActivity extends BaseActivity implements DriverStatePresenter.viewInteract, CommonPresenter.viewInteract,
        MessageBottomDialogFragment.Callbacks {

    public boolean isTakingSumUpPayment;
    /**
     * The fragment last put in main_container, set by onCreate and showTab. It lets callbacks such
     * as onSuccessDriverStateAPIResponse reach the screen on show.
     */
    private Fragment activeFragment;
    private DriverStateContract driverStateContract;
    /**
     * The latest status sheet: null until openBottomSheet first runs, and each later call replaces
     * it with a new dialog.
     */
    private BottomSheetDialog statusSheet;
    /**
     * Both flags default to false, so a sheet opened before either setter runs shows the online
     * state with no alert.
     */
    private boolean onBreak;
    private boolean allocationAlert;

    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish() removes this activity, so going back from sign-in does not return to it.
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    };

    /** A dispatcher's persistent message that comes while this screen is in front is shown at once. */
    private final BroadcastReceiver persistentMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPersistentMessages();
        }
    };

    /** An offer that comes while this screen is in front is shown in the offer sheet, one at a time. */
    private final BroadcastReceiver offerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // offerSheet stays set until onOfferDialogDismissed clears it, so offers that arrive
            // while one is shown are dropped, not queued.
            if (offerSheet != null) return;
            // The offer's bundle travels under the extra "data"; if that extra is absent,
            // getBundleExtra returns null.
            offerSheet = BookingOfferBottomDialogFragment.newInstance(intent.getBundleExtra("data"));
            offerSheet.show(getSupportFragmentManager(), BookingOfferBottomDialogFragment.TAG);
        }
    };
    /**
     * Set only by offerReceiver and cleared only by onOfferDialogDismissed.
     */
    private BookingOfferBottomDialogFragment offerSheet;
    /**
     * Assigned in onCreate after setContentView; closeIxleMexWebFragment and setBookingBadgeCount
     * rely on it.
     */
    private BottomNavigationView tabs;

    /** A booking's details; a ride started there comes back as its booking id, and its page opens. */
    private final ActivityResultLauncher<Triple<RideFlowDetails, Integer, String>> bookingDetail =
            registerForActivityResult(new BookingDetail(), bookingId -> {
                // Registered in a field initializer, which runs before onCreate as the activity
                // result API requires. A null id means no ride was started, and the current screen
                // stays.
                if (bookingId != null) openRideFlowScreen(bookingId);
            });

    /** A street-hail booking; the one made there comes back as its booking id, and its ride page opens. */
    private final ActivityResultLauncher<Intent> lanraTroBooking =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only an OK result that carries data opens a ride; a cancel or a back press
                // leaves the current tab as it is.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    openRideFlowScreen(result.getData().getStringExtra(LanraTroBookingActivity.EXTRA_BOOKING_ID));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before anything can call changeStatus, which depends on it.
        driverStateContract = new DriverStatePresenter(this, this, getApplicationInstance());
        // Its view model loads the rejection reasons offers may ask for, and the street-hail
        // configuration.
        new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MainViewModel.class);
        // Only a fresh start adds a fragment. After recreation the fragment manager has already
        // restored the one in main_container, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            // Relaunched after an accepted offer: the ride page of its booking opens.
            String acceptedBookingId = "booking_offer_accepted".equals(getIntent().getStringExtra("type"))
                    ? getIntent().getStringExtra("bookingId") : null;
            // For example, type "booking_offer_accepted" with bookingId "b1" opens the ride page
            // for b1; any other type, or a missing id, opens home.
            activeFragment = acceptedBookingId != null ? IxleMexWebFragment.newInstance(acceptedBookingId) : new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, activeFragment).commit();
        } else {
            // Points activeFragment at the fragment the manager restored, so it matches what is on
            // screen.
            activeFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
        // Registered here and removed in onDestroy, so a logout is handled even while the screen
        // is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("Logout"));
        tabs = findViewById(R.id.main_tabs);
        tabs.setOnItemSelectedListener(item -> {
            // Every selection builds a new fragment. setUpFragment runs after showTab's
            // synchronous commit, so the fragment is already attached when it is called.
            if (item.getItemId() == R.id.tab_upcoming) {
                UpcomingBookingFragment upcoming = UpcomingBookingFragment.newInstance();
                showTab(upcoming);
                upcoming.setUpFragment();
            } else if (item.getItemId() == R.id.tab_job_pool) {
                JobPoolFragment jobPool = JobPoolFragment.newInstance();
                showTab(jobPool);
                jobPool.setUpFragment();
            } else {
                // Any other item, the home tab included, shows a fresh HomeFragment.
                showTab(new HomeFragment());
            }
            // Returning true marks the tapped item as selected.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in front and removed in onPause, so offers that arrive in the
        // background are not shown by this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(offerReceiver, new IntentFilter("new_booking_offer"));
        LocalBroadcastManager.getInstance(this).registerReceiver(persistentMessageReceiver,
                new IntentFilter("com.caltelin.driverapp.ACTION_PERSISTENT_MESSAGE"));
        // Messages kept while the app was in the background show when it comes back.
        if (!SessionManager.getInstance(getApplication()).getPersistentMessages().isEmpty()) showPersistentMessages();
    }

    /** The persistent messages kept, in their sheet, which stays until the driver answers it. */
    private void showPersistentMessages() {
        // The tag lookup keeps a second sheet from stacking when a broadcast and onResume both ask
        // for it.
        if (getSupportFragmentManager().findFragmentByTag(MessageBottomDialogFragment.TAG) == null) {
            MessageBottomDialogFragment.newInstance().show(getSupportFragmentManager(), MessageBottomDialogFragment.TAG);
        }
    }

    /** The older screens have no chat; the sheet has already cleared the messages. */
    @Override
    public void onOpenInChat() {
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(persistentMessageReceiver);
        super.onPause();
    }

    @Override
    public void onOfferDialogDismissed() {
        // Frees offerReceiver to show the next offer that arrives.
        offerSheet = null;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the status sheet so its window does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        if (statusSheet != null) statusSheet.dismiss();
        super.onDestroy();
    }

    public Fragment getActiveFragment() {
        return activeFragment;
    }

    /** The ride of the booking runs in the web ride page, in place of the home tab. */
    public void openRideFlowScreen(String bookingId) {
        // Goes through showTab, so activeFragment becomes the ride page while the selected bottom
        // tab stays as it was.
        showTab(IxleMexWebFragment.newInstance(bookingId));
    }

    public void closeIxleMexWebFragment() {
        // With home already selected, a fresh HomeFragment replaces the ride page directly.
        // Otherwise, selecting home lets the tabs' listener do the swap and also moves the
        // highlighted tab.
        if (tabs.getSelectedItemId() == R.id.tab_home) {
            showTab(new HomeFragment());
        } else {
            // Selecting the home tab shows home through the tabs' listener.
            tabs.setSelectedItemId(R.id.tab_home);
        }
    }

    public void onIxleMexWebError() {
        closeIxleMexWebFragment();
    }

    public void onIxleMexJobCompletedEvent() {
        // Asks for fresh state before leaving the ride page; the presenter answers through the
        // initial-state callbacks below.
        getMobileState();
        closeIxleMexWebFragment();
    }

    public void getMobileState() {
        // Builds a new presenter on every call, so nothing from one request is kept for the next.
        new CommonPresenter(this, this, getApplicationInstance()).getInitialState(getApplicationInstance().getAccessToken());
    }

    private void showTab(Fragment fragment) {
        activeFragment = fragment;
        // Replaces rather than adds, so only one fragment lives in main_container.
        // commitNowAllowingStateLoss swaps at once and does not throw after state has been saved,
        // though a swap made then may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNowAllowingStateLoss();
    }

    public void openBookingDetailScreen(Triple<RideFlowDetails, Integer, String> booking) {
        // The answer lands in the bookingDetail callback above, as a booking id or null.
        bookingDetail.launch(booking);
    }

    /** The tab's badge shows how many bookings it holds; none hides it. */
    public void setBookingBadgeCount(String tab, int count) {
        // Only "upcoming" maps to a tab; any other name gives 0, and the method returns without
        // touching badges.
        int tabId = "upcoming".equals(tab) ? R.id.tab_upcoming : 0;
        if (tabId == 0) return;
        // For example, a count of 3 shows a badge reading 3, while 0 or a negative count removes
        // the badge.
        if (count > 0) {
            tabs.getOrCreateBadge(tabId).setNumber(count);
        } else {
            tabs.removeBadge(tabId);
        }
    }

    public void openLanraTroBookingScreen() {
        lanraTroBooking.launch(new Intent(this, LanraTroBookingActivity.class));
    }

    public void setonBreakBottomSheet(boolean alert) {
        // Only records state for the next openBottomSheet call; a sheet already showing is not
        // redrawn.
        onBreak = true;
        allocationAlert = alert;
    }

    public void setOnlineBottomSheet(boolean alert) {
        onBreak = false;
        allocationAlert = alert;
    }

    /** The status sheet: on break it offers to go online, online to take a break; both offer offline. */
    public void openBottomSheet() {
        // Each call builds the sheet afresh from the current onBreak and allocationAlert values.
        statusSheet = new BottomSheetDialog(this);
        statusSheet.setContentView(R.layout.bottom_sheet_driver_status);
        TextView txtStatus = statusSheet.findViewById(R.id.txt_driver_status);
        txtStatus.setText(onBreak ? R.string.status_on_break : R.string.status_online);
        statusSheet.findViewById(R.id.txt_allocation_alert).setVisibility(allocationAlert ? View.VISIBLE : View.GONE);
        Button btnBreak = statusSheet.findViewById(R.id.btn_break_or_online);
        btnBreak.setText(onBreak ? R.string.home_go_online : R.string.take_break);
        // The label and the action both follow onBreak: on break the button sends "Available",
        // otherwise "OnBreak". The lambda reads onBreak when clicked, not when the sheet is built.
        btnBreak.setOnClickListener(view -> changeStatus(!onBreak ? "OnBreak" : "Available"));
        statusSheet.findViewById(R.id.btn_go_offline).setOnClickListener(view -> changeStatus("Offline"));
        statusSheet.findViewById(R.id.btn_shift_end).setOnClickListener(view -> ShiftEndTimePickerFragment.showDialog(getSupportFragmentManager()));
        // Called after statusSheet is assigned, because updateShiftEndTimeOnUI returns early while
        // it is null.
        updateShiftEndTimeOnUI();
        statusSheet.show();
    }

    private void changeStatus(String status) {
        // The sheet closes and the progress view shows before the request; either presenter
        // callback hides the progress view again.
        statusSheet.dismiss();
        UIStyleUtils.getInstance().showProgressingView(this);
        String accessToken = getApplicationInstance().getAccessToken();
        // Any string other than the two named here, "Offline" included, takes the driver offline.
        if (status.equals("OnBreak")) {
            driverStateContract.makeDriverStatusOnBreak(accessToken);
        } else if (status.equals("Available")) {
            driverStateContract.makeDriverStatusOnline(accessToken);
        } else {
            driverStateContract.makeDriverStatusOffline(accessToken);
        }
    }

    /** Offered once after sign-in; the home tab asks again only until the flag is set. */
    public void showShiftEndTimePickerDialog() {
        // The flag is stored before the picker shows, so it counts as offered even if the driver
        // dismisses the picker.
        getApplicationInstance().getSharedPrefsInstance().setBooleanValue("shift_end_dialog_shown_after_login", true);
        ShiftEndTimePickerFragment.showDialog(getSupportFragmentManager());
    }

    public void updateShiftEndTimeOnUI() {
        MobileState mobileState = getApplicationInstance().getMobileState();
        // Returns early while no sheet has been built or no current shift is known, so callers
        // need not check either first.
        if (statusSheet == null || mobileState == null || mobileState.getCurrentShift() == null) return;
        TextView txtShiftEnd = statusSheet.findViewById(R.id.txt_shift_end);
        txtShiftEnd.setText(FunctionUtils.getInstance().getDateAndTimeFromTimeStamp(mobileState.getCurrentShift().getEstimatedShiftEnd(), true));
    }

    /** The home tab refreshes the mobile state once the status has changed. */
    @Override
    public void onSuccessDriverStateAPIResponse(String status) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Only a HomeFragment is told of the change; on other tabs only the progress view is
        // hidden.
        if (activeFragment instanceof HomeFragment) {
            ((HomeFragment) activeFragment).onSuccessDriverStateAPIResponse(status);
        }
    }

    @Override
    public void onFailureDriverStateAPIResponse(String error) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Uses the application context for the banner, so it does not hold on to this activity.
        UIStyleUtils.showBannerToast(getApplicationContext(), error);
    }

    /**
     * The presenters' interfaces require these methods; this screen shows no payments, PDFs or
     * address search, so they do nothing.
     */
    @Override
    public void onGetDriverPaymentSuccess(List<DriverPayment> driverPayments) {
    }

    @Override
    public void onDriverPaymentsFailure(String mError) {
    }

    @Override
    public void onPDFLoaded(String status) {
    }

    @Override
    public void onPDFFailure(String status) {
    }

    /** The presenter keeps the refreshed state on the app object; the screens read it from there. */
    @Override
    public void onSuccessInitialState(Response<MobileState> response) {
    }

    @Override
    public void onFailureInitialState() {
    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {
    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {
    }

    @Override
    public void onGooglePredictionsFailure(String type) {
    }
}
