/*
 * Runs the driver's home screen: a Google map with a car marker that follows location broadcasts,
 * a shift timer, a go-online button, a heat-map overlay with selectable time windows, and a zonal
 * overview list. Location fixes arrive through a LocalBroadcastManager receiver that is registered
 * in onResume and removed in onPause. Each fix feeds both the map marker and the view model's
 * current location, and that location gates the LanraTro button and the heat-map zoom-out. Going
 * online runs a chain of presenter callbacks: the driver-state request, then the mobile-state
 * fetch, then the timer, the foreground tracking service and the shift-end dialog.
 * startLocationTrackingService and stopLocationService each stop one tracking service and start
 * the other.
 */
package com.caltelin.driverapp.common.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.ActionMenuActivity;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.activities.NoNetworkActivity;
import com.caltelin.driverapp.common.adapter.ZonalAdapter;
import com.caltelin.driverapp.common.contract.CommonAPIContract;
import com.caltelin.driverapp.common.exceptions.FirebaseTokenUpdateFailedException;
import com.caltelin.driverapp.common.models.CurrentBooking;
import com.caltelin.driverapp.common.models.HeatMapData;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.services.ApplicationService;
import com.caltelin.driverapp.common.services.OfflineLocationTrackerService;
import com.caltelin.driverapp.common.services.UpdateFirebaseTokenWorker;
import com.caltelin.driverapp.common.utils.CircleTransform;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.LatLngInterpolator;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.caltelin.driverapp.common.utils.heatmap.HeatmapInterval;
import com.caltelin.driverapp.common.viewmodels.HomeViewModel;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.presenter.DriverStatePresenter;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.caltelin.driverapp.widget.ErrorView;
import com.excel.cab9.driversapp.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;

import retrofit2.Response;

import timber.log.Timber;

public class HomeFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback, DriverStatePresenter.viewInteract, CommonPresenter.viewInteract,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, Chronometer.OnChronometerTickListener,
        GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener,
        BookingsAPIPresenter.ViewInteract, ProfileAPIPresenter.ViewInteract {

    /**
     * Drawable resource id for the car marker icon. onResume picks it from the app_theme
     * preference, and setUpMarker reads it when the marker is first added.
     */
    int carMarker;
    /**
     * Handler bound to the creating thread's looper. animateMarkerToCurrentLocation posts its
     * frame runnable here, and onDestroyView removes every pending frame through it.
     */
    Handler animationHandler = new Handler();

    /**
     * Easing curve for the marker glide. onDestroyView sets it to null, so onCreateView builds it
     * again.
     */
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    boolean isFragmentPaused;
    /**
     * Event ids for onReceiveLocation: a plain location fix, or a driver status change that
     * carries its new status in a bundle.
     */
    private static final int LOCATION_CHANGED = 1;
    private static final int DRIVER_STATE_CHANGED = 2;

    /**
     * Request code for the system location settings screen, matched in onActivityResult.
     */
    private static final int GPS_REQUEST_CODE = 49;

    @BindView(com.fenvevo.R.id.chronometer)
    public Chronometer chronometer;

    @BindView(R.id.map)
    MapView mapView;

    /**
     * Reset to false when the view is destroyed and when online tracking stops.
     */
    boolean isOfflineLocRequestSet = false;

    /**
     * Created in onCreateView and registered for the "receive_location" filter while the fragment
     * is resumed.
     */
    LocationBroadcastReceiver locationBroadcastReceiver;
    SharedPreferencesRepository sharedPreferencesRepository;

    @BindView(R.id.chronometer_layout)
    LinearLayout chronometerLayout;

    @BindView(R.id.status_indicator_layout)
    LinearLayout statusIndicatorLayout;

    @BindView(R.id.btn_lanraTro)
    Button btnLanraTro;

    @BindView(R.id.status_symbol_img)
    ImageView chronometerStatusImg;

    @BindView(R.id.imageView_avatar)
    ImageView profileImg;

    @BindView(R.id.textView_profileImg)
    TextView textProfileImage;

    @BindView(R.id.notifications_off_layout)
    RelativeLayout notificationsOffLayout;

    @BindView(R.id.text_notifications_off)
    TextView textNotificationsOff;

    @BindView(R.id.text_notifications_off_description)
    TextView textNotificationsOffDescription;

    @BindView(R.id.textView_start)
    TextView textViewStart;

    @BindView(R.id.no_internet_layout)
    RelativeLayout noInternetLayout;

    @BindView(R.id.no_gps_layout)
    RelativeLayout noGPSLayout;

    @BindView(R.id.text_no_location)
    TextView textViewNoLocation;

    @BindView(R.id.txt_location_data)
    TextView txtLocationData;

    @BindView(R.id.txt_status)
    TextView txtSocketStatus;

    @BindView(R.id.txt_no_internet_msg)
    TextView txtNoInternet;

    @BindView(R.id.txt_last_shift_status)
    TextView txtLastShiftStatusReceived;

    /**
     * Latest and prior online fixes. updateMarker derives the heading from this pair, and
     * stopLocationService clears the current one so the next fix rebuilds the marker.
     */
    Location mCurrentLocation, mPreviousLocation;
    double prevBearing;
    Marker mCurrLocationMarker;
    /**
     * Set by a user gesture on the map. It is reset when the camera goes idle, when a move is
     * cancelled, and in onResume.
     */
    boolean isMapUserGestured;
    /**
     * addHeatMap creates the provider and the overlay together, and removeHeatMap clears both.
     * Along these paths they are either both set or both null.
     */
    private HeatmapTileProvider heatMapTileProvider;
    private TileOverlay heatMapTileOverlay;
    private GoogleMap googleMap;
    boolean isChronometerRunning;

    CommonAPIContract commonContract;
    BookingsAPIContract bookingsAPIContract;

    ProfileAPIContract profileAPIContract;

    DriverStateContract driverStateContract;
    /**
     * Login data read once in onCreateView. Its access token authorizes every presenter request
     * made here, and its name supplies the initial shown when there is no profile photo.
     */
    LoginResponse loginResponseData;
    String accessToken;

    private HomeViewModel mViewModel;
    /**
     * The first value is the zoom the camera is sent to when heat data loads; the second is the
     * highest zoom at which the heat overlay stays visible. Because 13.5 is below 13.8, the
     * zoom-out animation ends inside the visible range.
     */
    private static final float DEFAULT_HEAT_MAP_ZOOM_LEVEL = 13.5f, HEAT_MAP_ZOOM_LEVEL = 13.8f;
    private boolean isHeatMapMessageShowing = false;
    /**
     * The selected heat map window. It is null while the heat map card is hidden and is sent to
     * the view model on every selection.
     */
    private HeatmapInterval heatmapInterval;

    @BindView(R.id.content_layout)
    ConstraintLayout contentLayout;
    private Unbinder unbinder;

    @BindView(R.id.space_job_in_progress)
    Space spaceJobInProgress;

    @BindView(R.id.card_heatmap_intervals)
    CardView cardHeatmapIntervals;

    @BindView(R.id.ll_heatmap_intervals)
    LinearLayout llHeatmapIntervals;

    @BindView(R.id.zonal_overview_layout)
    FrameLayout llZonalOverview;

    private ZonalAdapter mZonalAdapter;

    @BindView(R.id.img_open_zonal_overview)
    ImageView imgZonalToggleBtn;

    /**
     * Set while addHeatMap's zoom-out animation runs. onCameraMove then skips the zoom warning
     * until the camera has passed back under HEAT_MAP_ZOOM_LEVEL.
     */
    private boolean zoomingOutForHeatMap = false;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Keeps the screen awake while this fragment's window is shown and gets the view model scoped
     * to this fragment. It then builds the four presenters with this fragment as their callback
     * target, so every API result below returns through one of the interface methods this class
     * implements.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChronometerRunning = false;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        sharedPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
        driverStateContract = new DriverStatePresenter(getActivity(), this, getApplicationInstance());
        commonContract = new CommonPresenter(getActivity(), this, getApplicationInstance());
        bookingsAPIContract = new BookingsAPIPresenter(getActivity(), this, getApplicationInstance());
        profileAPIContract = new ProfileAPIPresenter(getActivity(), this, getApplicationInstance());
    }

    /**
     * Inflates and binds the views, starts the map asynchronously (onMapReady follows) and picks a
     * tracking service from the cached mobile state. Without network it hides the content and
     * opens NoNetworkActivity on top. Any exception in the block, such as missing login data, is
     * only logged, and the root view is still returned with whatever setup had finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        interpolator = new AccelerateDecelerateInterpolator();
        Timber.i("inside onCreateView");
        try {
            // With false, this requests permission or checks notification and overlay state
            // without running initUI; onResume reaches initUI later through verifyGPSStatus.
            checkLocationPermission(false);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
            locationBroadcastReceiver = new LocationBroadcastReceiver();
            loginResponseData = getApplicationInstance().getLoginResponseData();
            // Read once here; every later presenter call reuses this value.
            accessToken = loginResponseData.getAccessToken();

            chronometer.setOnChronometerTickListener(this);
            if (FunctionUtils.isInternetConnected(requireContext())) {
                contentLayout.setVisibility(View.VISIBLE);
                txtNoInternet.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.GONE);
                txtNoInternet.setVisibility(View.VISIBLE);
                Intent authActivity = new Intent(getActivity(), NoNetworkActivity.class);
                startActivity(authActivity);
            }

            // start location tracking on app launch if the state is not Offline
            if (getApplicationInstance().getMobileState() != null &&
                    !getApplicationInstance().getMobileState().getDriverStatus().equals("Offline")) {
                startLocationTrackingService(false);
            } else {
                // Reached when the mobile state is null or the status is Offline, so an unknown
                // state is treated as offline and the offline tracker starts.
                setUpOfflineLocationService();
            }
        } catch (Exception e) {
            Timber.i(e);
        }

        return rootView;
    }

    /**
     * Connects the zonal list and the heat map to the view model's live data, scoped to the view
     * lifecycle so the observers stop when the view is destroyed. For zonal results, the progress
     * bar shows only while LOADING and the error view only on ERROR. A SUCCESS with a null or
     * empty list also shows the error view and hides the list.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.list_zonal_overview);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_zonal_overview);
        ErrorView errorView = view.findViewById(R.id.zonal_error_view);

        // The assignment inside the call stores the same adapter in mZonalAdapter, so the observer
        // can push new data into it.
        recyclerView.setAdapter(mZonalAdapter = new ZonalAdapter());

        mViewModel.getZonalResult().observe(getViewLifecycleOwner(), result -> {
            ViewUtils.visibility(progressBar, result.getStatus() == Result.Status.LOADING);
            ViewUtils.visibility(errorView, result.getStatus() == Result.Status.ERROR);
            if (result.isSuccess()) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    ViewUtils.gone(errorView);
                    ViewUtils.show(recyclerView);
                    mZonalAdapter.addNewZonalData(result.getData());
                } else {
                    ViewUtils.show(errorView);
                    ViewUtils.gone(recyclerView);
                }
            }
        });
        mViewModel.getHeatmapData().observe(getViewLifecycleOwner(), this::onHeatMapDataLoaded);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * Shows the content and runs initUI only when device location is on; otherwise the no-GPS
     * layout replaces the content. This runs on every resume, so coming back from the settings
     * screen with location on restores the normal view.
     */
    private void verifyGPSStatus() {
        try {
            if (FunctionUtils.isLocationEnabled(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                noGPSLayout.setVisibility(View.GONE);
                initUI();
            } else {
                contentLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                // ask to enable gps to proceed
                noGPSLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Re-registers the location receiver (paired with onPause), repeats the GPS check, picks the
     * marker icon for the theme, and restores the timer and button state from the cached driver
     * status. Example: status "OnBreak" with a shift start string starts the timer, sets the
     * LanraTro button from location config, then shows the break icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Timber.i("inside onResume");
        isMapUserGestured = false;
        isFragmentPaused = false;
        registerLocationReceiverBroadCast();
        verifyGPSStatus();
        try {
            // initialize map icon
            if (getApplicationInstance().getSharedPrefsInstance().getStringValue("app_theme").equals("dark")) {
                carMarker = R.mipmap.ic_car_marker_dark;
            } else if (getApplicationInstance().getSharedPrefsInstance().getStringValue("app_theme").equals("light")) {
                carMarker = R.mipmap.ic_car_marker;
            } else if (getApplicationInstance().getSharedPrefsInstance().getStringValue("app_theme").equals("auto")) {
                if (FunctionUtils.getInstance().isDarkModeOn(getActivity())) {
                    carMarker = R.mipmap.ic_car_marker_dark;
                } else {
                    carMarker = R.mipmap.ic_car_marker;
                }
            }

            if (getApplicationInstance().getMobileState() != null) {
                MobileState mobileState = getApplicationInstance().getMobileState();
                String driverStatus = mobileState.getDriverStatus();
                if (driverStatus.equals("Available")) {
                    textViewStart.setVisibility(View.GONE);
                    startChronometer(mobileState.getCurrentShift().getShiftStart());
                    updateLanraTroBtnVisibilityBasedOnConfig();
                    updateUIOnDriverStatusChange("Available");
                } else if (driverStatus.equals("OnJob") ||
                        driverStatus.equals("Clearing")) {
                    textViewStart.setVisibility(View.GONE);
                    startChronometer(mobileState.getCurrentShift().getShiftStart());
                    // startChronometer has already applied the real status, which hides the
                    // LanraTro button. This call with "Available" then sets that button again from
                    // location config, and since it runs last, its result is what the driver sees.
                    updateUIOnDriverStatusChange("Available");
                } else if (driverStatus.equals("OnBreak")) {
                    textViewStart.setVisibility(View.GONE);
                    startChronometer(mobileState.getCurrentShift().getShiftStart());
                    updateLanraTroBtnVisibilityBasedOnConfig();
                    updateUIOnDriverStatusChange("OnBreak");
                } else if (driverStatus.equals("Offline")) {
                    // Shows the start button, stops the online service if it is running (which
                    // itself starts the offline tracker), then makes sure the offline tracker is
                    // started.
                    updateUIOnDriverStatusChange("Offline");
                    // if service is running and status is offline, stop the service
                    if (FunctionUtils.getInstance().isMyServiceRunning(ApplicationService.class, getActivity())) {
                        stopLocationService();
                    }
                    // start offline location tracking
                    setUpOfflineLocationService();
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Shows the status indicator only in the dev build. It then shows the driver's photo or
     * initial from the cached profile; with no cached profile it asks the server, and the answer
     * arrives in onSuccessDriverProfile or onFailureDriverProfile.
     */
    void initUI() {
        try {
            if (Utils.isCab9DevApp()) {
                statusIndicatorLayout.setVisibility(View.VISIBLE);
            }
            DriverProfile driverProfile = getApplicationInstance().getDriverProfile();
            if (driverProfile != null) {
                loadProfileImage(driverProfile);
            } else {
                // load profile image
                profileAPIContract.getDriverProfile(accessToken);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Toggles the zonal overview panel. On API 21 and above the panel slides from the bottom over
     * 300 ms, and the toggle icon swaps either way. The view model's periodic zonal fetch starts
     * while the panel is open and stops when it closes.
     */
    @OnClick(R.id.img_open_zonal_overview)
    void showZonalOverviewDialog() {
        if (ViewUtils.isVisibile(llZonalOverview)) {
            if (Build.VERSION.SDK_INT >= 21) {
                Transition slide = new Slide(Gravity.BOTTOM);
                slide.setDuration(300);
                slide.addTarget(R.id.zonal_overview_layout);
                // beginDelayedTransition has to run before the visibility change so the transition
                // captures both the start and end states.
                TransitionManager.beginDelayedTransition(contentLayout, slide);
                ViewUtils.gone(llZonalOverview);
            } else {
                ViewUtils.gone(llZonalOverview);
            }
            imgZonalToggleBtn.setImageResource(R.drawable.ic_baseline_menu_24);
            mViewModel.stopZonalPeriodicFetch();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                Transition slide = new Slide(Gravity.BOTTOM);
                slide.setDuration(300);
                slide.addTarget(R.id.zonal_overview_layout);
                TransitionManager.beginDelayedTransition(contentLayout, slide);
                ViewUtils.show(llZonalOverview);
            } else {
                ViewUtils.show(llZonalOverview);
            }
            imgZonalToggleBtn.setImageResource(R.drawable.ic_map_icon);
            mViewModel.fetchZonalDataPeriodically();
        }
    }

    /**
     * Closes the panel without animation and always stops the periodic fetch. onPause calls this,
     * so no zonal polling continues while the screen is paused.
     */
    public void hideZonalOverview() {
        imgZonalToggleBtn.setImageResource(R.drawable.ic_baseline_menu_24);
        if (ViewUtils.isVisibile(llZonalOverview)) {
            ViewUtils.gone(llZonalOverview);
        }
        mViewModel.stopZonalPeriodicFetch();
    }

    /**
     * The card's visibility is the heat map's on/off state. The marker glide, the camera follow
     * and the data handler all check that same visibility.
     */
    @OnClick(R.id.img_heatmap)
    void toggleHeatmapVisibility() {
        if (ViewUtils.isVisibile(cardHeatmapIntervals)) {
            hideHeatmapTile();
        } else {
            showHeatmapTile();
        }
    }

    /**
     * Shows the card before selecting the default 15-minute window, because onHeatMapDataLoaded
     * drops any result that arrives while the card is hidden.
     */
    private void showHeatmapTile() {
        ViewUtils.show(cardHeatmapIntervals);
        heatmapInterval = HeatmapInterval.INTERVAL_15_MINS;
        setHeatmapIntervalSelection(R.id.lbl_interval_15_mins);
    }

    /**
     * Clears the window, removes the overlay so the next show builds a fresh one, and recentres
     * the camera on the driver's last known fix.
     */
    private void hideHeatmapTile() {
        ViewUtils.gone(cardHeatmapIntervals);
        heatmapInterval = null;
        removeHeatMap();
        loadCurrentLocation();
    }

    /**
     * Each label sets heatmapInterval before calling setHeatmapIntervalSelection, which reads that
     * field for the fetch, so the assignment must come first. An id outside these cases changes
     * nothing.
     */
    @OnClick({R.id.lbl_interval_1_hr, R.id.lbl_interval_2_hrs, R.id.lbl_interval_15_mins,
            R.id.lbl_interval_30_mins})
    void onHeatmapIntervalSelected(View v) {
        switch (v.getId()) {
            case R.id.lbl_interval_15_mins:
                heatmapInterval = HeatmapInterval.INTERVAL_15_MINS;
                setHeatmapIntervalSelection(R.id.lbl_interval_15_mins);
                break;
            case R.id.lbl_interval_30_mins:
                heatmapInterval = HeatmapInterval.INTERVAL_30_MINS;
                setHeatmapIntervalSelection(R.id.lbl_interval_30_mins);
                break;
            case R.id.lbl_interval_1_hr:
                heatmapInterval = HeatmapInterval.INTERVAL_1_HR;
                setHeatmapIntervalSelection(R.id.lbl_interval_1_hr);
                break;
            case R.id.lbl_interval_2_hrs:
                heatmapInterval = HeatmapInterval.INTERVAL_2_HRS;
                setHeatmapIntervalSelection(R.id.lbl_interval_2_hrs);
                break;
        }
    }

    /**
     * Highlights the child whose id matches and resets the rest, then asks the view model for heat
     * map data for heatmapInterval. Every child of llHeatmapIntervals must be a TextView, since
     * each one is cast. The data comes back through the heatmap live data into
     * onHeatMapDataLoaded.
     */
    private void setHeatmapIntervalSelection(int viewId) {
        for (int i = 0; i < llHeatmapIntervals.getChildCount(); i++) {
            View child = llHeatmapIntervals.getChildAt(i);
            if (child.getId() == viewId) {
                child.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                ((TextView)child).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            } else {
                // Unselected labels get a fully transparent background.
                child.setBackgroundColor(0x00000000);
                ((TextView)child).setTextColor(ContextCompat.getColor(requireContext(), R.color.headers_text));
            }
        }
        mViewModel.fetchHeatmapData(heatmapInterval);
    }

    /**
     * Logs which home control was tapped, then opens the action menu activity with a slide
     * animation.
     */
    @OnClick({R.id.img_profile, R.id.textView_profileImg})
    void openActionMenuActivity() {
        getCab9Analytics().logHomeMenuSelectedEvent("ProfileImage");
        Intent actionMenuActivity = new Intent(getActivity(), ActionMenuActivity.class);
        startActivity(actionMenuActivity);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Disables the start button until a driver-state callback enables it again, so repeated taps
     * can't send repeat requests. The progress view stays up until the failure callback or the
     * mobile-state callbacks hide it. This also sends the current Firebase token.
     */
    @OnClick(R.id.textView_start)
    void changeDriverStatusOnline() {
        UIStyleUtils.getInstance().showProgressingView(getActivity());
        driverStateContract.makeDriverStatusOnline(accessToken);
        textViewStart.setEnabled(false);
        updateFirebaseTokenToServer();
    }

    /**
     * Dismisses the notifications-off layout and shows the content again; notification settings
     * are left unchanged.
     */
    @OnClick(R.id.bt_back)
    void backFromNotification() {
        contentLayout.setVisibility(View.VISIBLE);
        notificationsOffLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when the host is MainActivity, which opens the LanraTro booking screen.
     */
    @OnClick(R.id.btn_lanraTro)
    void onLanraTro() {
        if (requireActivity() instanceof MainActivity) {
            getCab9Analytics().logHomeMenuSelectedEvent("LanraTro");
            ((MainActivity) requireActivity()).openLanraTroBookingScreen();
        }
    }

    /**
     * Casts the host to MainActivity without checking, so the timer tap works only when this
     * fragment is hosted there.
     */
    @OnClick(R.id.chronometer_layout)
    void onChronometerLayout() {
        getCab9Analytics().logHomeMenuSelectedEvent("Timer");
        ((MainActivity) getActivity()).openBottomSheet();
    }

    /**
     * Configures the map once it is ready. Buildings, traffic, the compass and zoom controls are
     * off, tilt is off, and rotate, scroll and zoom gestures are on, with a minimum zoom of 7. It
     * registers this fragment for all camera events and applies the night style when needed. On
     * any failure it logs and shows the app's error screen.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            Timber.i("inside onMapReady");
            this.googleMap = googleMap;
            this.googleMap.setOnMapLoadedCallback(this);

            this.googleMap.setBuildingsEnabled(false);
            this.googleMap.setTrafficEnabled(false);
            this.googleMap.setIndoorEnabled(true);

            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.getUiSettings().setCompassEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
            this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
            this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
            this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
            this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            this.googleMap.setMinZoomPreference(7);
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            googleMap.setOnCameraIdleListener(this);
            googleMap.setOnCameraMoveStartedListener(this);
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnCameraMoveCanceledListener(this);
            // initialize dark mode map resources
            try {
                // Either condition applies the night style, so system dark mode shows it even when
                // the preference is "light".
                if (getApplicationInstance().getSharedPrefsInstance().getStringValue("app_theme").equals("dark") ||
                        FunctionUtils.getInstance().isDarkModeOn(getActivity())) {
                    if (googleMap != null) {
                        boolean success = googleMap.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_night));
                        if (!success) {
                            Timber.w("Failed to dark mode map resources!!!");
                        }
                    }
                }
            } catch (Resources.NotFoundException ex) {
                Timber.i(ex);
            }

            // Tapping the car marker recentres on the driver. Returning true consumes the tap, so
            // the map's default marker behaviour (info window and camera move) does not run.
            this.googleMap.setOnMarkerClickListener(marker -> {
                loadCurrentLocation();
                return true;
            });
        } catch (Exception e) {
            Timber.e(e);
            FunctionUtils.getInstance().showErrorScreen(getActivity(), false);
        }
    }

    /**
     * Opens the system location settings; the result comes back to onActivityResult under
     * GPS_REQUEST_CODE.
     */
    @OnClick(R.id.btn_setting_for_gps)
    void setGPSLocationRequest() {
        try {
            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(callGPSSettingIntent, GPS_REQUEST_CODE);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Without fine location, it requests fine location and audio together under code 199, answered
     * in onRequestPermissionsResult. With location granted and the notification channel off, it
     * shows the notifications-off layout. Otherwise it restores the content, asks for the
     * draw-over-apps permission on API 23+ unless a denial was stored, and runs initUI when initUI
     * is true.
     */
    public void checkLocationPermission(boolean initUI) {
        try {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO}, 199);

            } else {
                if (!FunctionUtils.getInstance().isNotificationChannelEnabled(getActivity())) {
                    contentLayout.setVisibility(View.GONE);
                    notificationsOffLayout.setVisibility(View.VISIBLE);
                } else {
                    if (contentLayout.getVisibility() == View.GONE) {
                        contentLayout.setVisibility(View.VISIBLE);
                        noGPSLayout.setVisibility(View.GONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            if (!getApplicationInstance().getSharedPrefsInstance().isOverlayPermissionDenied()) {
                                RuntimePermissionForOverlay();
                            }
                        }
                    }
                    if (initUI) {
                        initUI();
                    }
                }
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Opens the system prompt that exempts this package from battery optimization, only on API 23
     * and above, where that setting exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void askIgnoreOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            i.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(i, 1001);
        }
    }

    /**
     * Starts the overlay permission settings for this package from the activity itself, so the
     * result under request code 177 goes to the activity's onActivityResult and not to this
     * fragment.
     */
    public void RuntimePermissionForOverlay() {
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName()));
        getActivity().startActivityForResult(i, 177);
    }

    /**
     * Builds the app notification settings intent for the API level. API 26 and above use the
     * official action with the package extra; API 21 to 25 use the same action string with package
     * and uid extras; older versions open the app details page.
     */
    @OnClick(R.id.bt_cancel)
    void goToNotificationSettingPage() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            }
            startActivity(intent);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    // Override to handle the Runtime permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 199 is handled here. grantResults[0] is the fine location result because that
        // permission was listed first in the request. A denial shows the no-GPS layout; a grant
        // restores the content and, on API 23 and above, asks for the battery optimization
        // exemption if the app doesn't have it yet.
        switch (requestCode) {
            case 199:
                try {
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        handleNoLocationPermission("Location permission is required to continue using the app");
                    } else {
                        if (noGPSLayout.getVisibility() == View.VISIBLE) {
                            noGPSLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                        if (ContextCompat.checkSelfPermission(requireContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    powerManager != null && !powerManager.isIgnoringBatteryOptimizations(
                                            requireContext().getPackageName())) {
                                askIgnoreOptimization();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Timber.i(ex);
                }
                break;
        }
    }

    /**
     * Only the location settings request is handled; on RESULT_OK the no-GPS layout gives way to
     * the content.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GPS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    noGPSLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Acts only when the no-GPS layout is showing: it hides that layout and runs initUI again,
     * leaving the content layout's visibility as it is.
     */
    public void reloadUI() {
        if (noGPSLayout.getVisibility() == View.VISIBLE) {
            noGPSLayout.setVisibility(View.GONE);
            initUI();
        }
    }

    /**
     * Starts the offline tracker with a plain startService and the "start_service" action.
     * onCreateView, onResume and stopLocationService all reach this.
     */
    void setUpOfflineLocationService() {
        // start offline location tracking
        Intent locationServiceIntent = new Intent(getActivity(), OfflineLocationTrackerService.class);
        locationServiceIntent.setAction("start_service");
        getActivity().startService(locationServiceIntent);
    }

    /**
     * With an image URL, the photo view shows and Picasso loads the image scaled to 300 px wide
     * (height 0 keeps the aspect ratio), cropped to a circle, with the placeholder shown while
     * loading and on error. Without a URL, the text view shows the first character of the login
     * name; an empty name throws and is only logged.
     */
    void loadProfileImage(DriverProfile driverProfile) {
        try {
            boolean shouldLoadImage = !StringUtils.isNullOrEmpty(driverProfile.getImageUrl());
            ViewUtils.visibility(profileImg, shouldLoadImage);
            ViewUtils.visibility(textProfileImage, !shouldLoadImage);
            if (shouldLoadImage) {
                Picasso.get()
                        .load(driverProfile.getImageUrl()).resize(300, 0).transform(new CircleTransform())
                        .placeholder(R.drawable.img_profile_circular_placeholder)
                        .error(R.drawable.img_profile_circular_placeholder)
                        .into(profileImg);
            } else {
                String firstWord = String.valueOf(loginResponseData.getName().charAt(0));
                textProfileImage.setText(firstWord);
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {
        loadProfileImage(driverProfile);
    }

    /**
     * On a failed profile fetch, the initial shows in place of a photo, using the same
     * first-character rule as loadProfileImage.
     */
    @Override
    public void onFailureDriverProfile(String message) {
        try {
            String firstWord = String.valueOf(loginResponseData.getName().charAt(0));
            textProfileImage.setVisibility(View.VISIBLE);
            textProfileImage.setText(firstWord);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Handles fixes from the online tracking service. The first fix after a reset becomes the
     * current location and, once the map is ready and no marker exists, creates the marker and
     * moves the camera straight to it; later fixes shift current to previous. Every fix then goes
     * through updateMarker and re-checks the LanraTro button, which reads the location stored in
     * the view model on the first line.
     */
    public void onNewLocation(Location location) {
        mViewModel.setCurrentUserLocation(location);
        // New location has now been determined
        try {
            if (mCurrentLocation == null) {
                mCurrentLocation = location;
                prevBearing = mCurrentLocation.getBearing();
                if (googleMap != null && mCurrLocationMarker == null) {
                    LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    setUpMarker(currentLocation, location);
                }
            } else {
                mPreviousLocation = mCurrentLocation;
                mCurrentLocation = location;
            }

            updateMarker(location);

            updateLanraTroBtnVisibilityBasedOnConfig();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Rotates and glides the marker only when speed is above 5 m/s. The heading runs from the
     * previous fix to this one via SphericalUtil, in degrees clockwise from north; a fix due east
     * of the last gives 90. With no previous fix it uses the device bearing. The glide and the
     * camera follow are skipped while the heat map card is visible.
     */
    void updateMarker(Location location) {
        if (location != null) {
            try {
                LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                double bearing;
                if (mPreviousLocation != null) {
                    LatLng prevLocation = new LatLng(mPreviousLocation.getLatitude(), mPreviousLocation.getLongitude());
                    bearing = SphericalUtil.computeHeading(prevLocation, currentLocation);
                } else {
                    bearing = location.getBearing();
                }

                if (googleMap != null && location.getSpeed() > 5) {
                    mCurrLocationMarker.setRotation((float) bearing);

                    // animate marker only when heatmap is not in use
                    if (!ViewUtils.isVisibile(cardHeatmapIntervals)) {
                        animateMarkerToCurrentLocation(mCurrLocationMarker, currentLocation, new LatLngInterpolator.Spherical());
                        animateCamera(bearing, currentLocation);
                    }
                }

            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Handles fixes from the offline tracker. Unlike onNewLocation, it keeps no previous fix, uses
     * the device bearing and doesn't check speed. It creates the marker on the first fix once the
     * map is ready; otherwise it moves the marker, then glides and follows unless the heat map
     * card is visible.
     */
    public void onLocationChanged(Location location) {
        // New location has now been determined
        mCurrentLocation = location;
        mViewModel.setCurrentUserLocation(location);
        try {
            if (googleMap != null) {
                LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (mCurrLocationMarker == null) {
                    setUpMarker(currentLocation, location);
                } else {
                    updateLocationMarkerToNewPosition(location.getBearing(), currentLocation);
                    // animate marker only when heatmap is not in use
                    if (!ViewUtils.isVisibile(cardHeatmapIntervals)) {
                        animateMarkerToCurrentLocation(mCurrLocationMarker, currentLocation, new LatLngInterpolator.Spherical());
                        animateCamera(location.getBearing(), currentLocation);
                    }
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Centres the icon on the point and keeps it flat against the map, so its rotation is measured
     * from the map's north, not from the screen.
     */
    void updateLocationMarkerToNewPosition(float bearing, LatLng currentLocation) {
        try {
            mCurrLocationMarker.setRotation(bearing);
            mCurrLocationMarker.setAnchor(0.5f, 0.5f);
            mCurrLocationMarker.setPosition(currentLocation);
            mCurrLocationMarker.setFlat(true);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Creates the car marker from carMarker, centred and flat with the fix's bearing, then moves
     * the camera straight to it at zoom 17. googleMap must already be set; any failure is only
     * logged.
     */
    void setUpMarker(LatLng currentLocation, Location location) {
        try {
            mCurrLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(bitmapDescriptorFromVector(carMarker))
                    .position(currentLocation)
                    .anchor(0.5f, 0.5f)
                    .rotation(location.getBearing())
                    .flat(true));

            // For zooming automatically to the Current Location
            moveCamera(location.getBearing(), currentLocation);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Eases the camera to zoom 17 on the point, facing the bearing so the map turns with the
     * direction of travel. It is skipped while the heat map card is visible so it doesn't undo the
     * heat map zoom.
     */
    void animateCamera(double bearing, LatLng currentLocation) {
        try {
            if (!ViewUtils.isVisibile(cardHeatmapIntervals)) {
                // build camera position
                CameraPosition.Builder builder = CameraPosition.builder();
                builder.zoom(17);
                builder.bearing((float) bearing);
                builder.target(currentLocation);
                CameraPosition cameraPosition = builder.build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                googleMap.animateCamera(cameraUpdate);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Uses the same camera position as animateCamera but applies it at once and without the heat
     * map check. It serves the first marker placement and manual recentring.
     */
    void moveCamera(double bearing, LatLng currentLocation) {
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder().zoom(17).bearing((float) bearing).target(currentLocation).build());
            googleMap.moveCamera(cameraUpdate);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Bound to the current-location button, and also used by the marker tap and by hiding the heat
     * map. It logs the event, builds the marker if it is missing, then moves the marker and the
     * camera to the last fix. With no fix yet, it only logs.
     */
    @OnClick(R.id.btn_current_location)
    void loadCurrentLocation() {
        try {
            getCab9Analytics().logHomeMenuSelectedEvent("CurrentLocation");
            if (mCurrentLocation != null) {
                LatLng currentLocation = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                if (mCurrLocationMarker == null) {
                    setUpMarker(currentLocation, mCurrentLocation);
                }
                updateLocationMarkerToNewPosition(mCurrentLocation.getBearing(), currentLocation);
                moveCamera(mCurrentLocation.getBearing(), currentLocation);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap at its intrinsic size so the map can use it as a
     * marker icon. The drawable needs a positive intrinsic width and height, since createBitmap
     * rejects sizes of zero or less.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(int vectorId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(getActivity(), vectorId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Hides the zonal panel first, which stops its polling. It then pauses the map and unregisters
     * the receiver registered in onResume, so location broadcasts stop reaching this fragment
     * while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideZonalOverview();
        try {
            mapView.onPause();
            Timber.i("inside onPause");
            isFragmentPaused = true;
            unRegisterLocationReceiverBroadCast();
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    /**
     * Clears the tick listener before stopping the timer, then destroys the map view and sets it
     * to null so the null checks in onSaveInstanceState and onLowMemory skip it. It unbinds the
     * views and drops every queued marker frame, which ends the self-reposting animation runnable.
     */
    @Override
    public void onDestroyView() {
        try {
            Timber.i("onDestroyView");
            chronometer.setOnChronometerTickListener(null);
            stopChronometer();
            locationBroadcastReceiver = null;
            isOfflineLocRequestSet = false;
            if (mapView != null) {
                mapView.removeAllViews();
                mapView.onDestroy();
                mapView = null;
            }
            unbinder.unbind();
            animationHandler.removeCallbacksAndMessages(null);
            interpolator = null;

        } catch (Exception ex) {
            Timber.i(ex);
        }

        super.onDestroyView();
    }

    /**
     * Removes the marker, clears and releases the map, then drops the four presenters. If any step
     * throws, the exception is logged and the later steps are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("inside onDestroy");
        try {
            removeOnlineCarMarker();
            googleMap.clear();
            googleMap = null;
            removePresenterReferences();
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void removePresenterReferences() {
        commonContract = null;
        bookingsAPIContract = null;
        driverStateContract = null;
        profileAPIContract = null;
    }

    /**
     * Replaces the main content with the no-GPS layout.
     */
    public void handleNoLocationPermission(String message) {
        contentLayout.setVisibility(View.GONE);
        noGPSLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends "stop_service" to the offline tracker, but only if that service is currently running.
     */
    void stopOfflineLocationService() {
        try {
            // stop offline location tracking service
            if (FunctionUtils.getInstance().isMyServiceRunning(OfflineLocationTrackerService.class, requireContext())) {
                Timber.i("Stop offline location update service...");
                Intent serviceIntent = new Intent(getActivity(), OfflineLocationTrackerService.class);
                serviceIntent.setAction("stop_service");
                requireContext().stopService(serviceIntent);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Stops the offline tracker first and optionally refreshes the UI. It then starts
     * ApplicationService with "start_service" through startForegroundService, which on API 26 and
     * above requires the service to call startForeground soon after it starts.
     */
    public void startLocationTrackingService(boolean initUI) {
        // start the location update service
        try {
            // stop offline service if running, before starting the main one
            stopOfflineLocationService();
            if (initUI) {
                initUI();
            }
            Timber.d("Start location update service...");
            Intent locationServiceIntent = new Intent(getActivity(), ApplicationService.class);
            locationServiceIntent.setAction("start_service");
            ContextCompat.startForegroundService(requireContext(), locationServiceIntent);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Starts the shift timer from an ISO-8601 instant string in UTC; Instant.parse throws on any
     * other format, and that exception is logged. If the string is empty or the timer is already
     * running, the timer is left alone, but the status UI is still refreshed from the cached
     * mobile state. The border is green in normal builds and red in the dev build.
     */
    public void startChronometer(String startTime) {
        try {
            if (isActivityActive()) {
                if (!StringUtils.isNullOrEmpty(startTime) && !isChronometerRunning) {
                    Timber.d("Start driver online timer...");
                    // The base holds the shift start as epoch milliseconds. updateOnlineTimerUI
                    // reads it back, measures against Instant.now, and replaces the chronometer's
                    // text on each tick.
                    long timeToMillis = org.threeten.bp.Instant.parse(startTime).toEpochMilli();
                    chronometer.setBase(timeToMillis);
                    chronometer.start();
                    chronometer.setVisibility(View.VISIBLE);
                    chronometerLayout.setVisibility(View.VISIBLE);
                    if (!Utils.isCab9DevApp()) {
                        chronometerLayout.setBackground(getResources().getDrawable(R.drawable.shift_timer_green_border));
                    } else {
                        chronometerLayout.setBackground(getResources().getDrawable(R.drawable.shift_timer_red_border));
                    }
                    isChronometerRunning = true;
                    updateOnlineTimerUI();
                } else {
                    Timber.d("Driver online timer is already running...");
                }
                updateUIOnDriverStatusChange(getApplicationInstance().getMobileState().getDriverStatus());
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Called on each chronometer tick while the timer runs; it redraws the elapsed shift time.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        try {
            updateOnlineTimerUI();
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Formats the time since shift start as HH:MM:SS, with hours not wrapped at 24. Example: a
     * difference of 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
     * shown as 01:02:05. A difference of 90,000,000 ms shows 25:00:00.
     */
    private void updateOnlineTimerUI() {
        long elapsedMillis = chronometer.getBase();
        long nowMillis = org.threeten.bp.Instant.now().toEpochMilli();
        long diffMilis = nowMillis - elapsedMillis;

        int hours = (int) (diffMilis / (1000 * 60 * 60));
        int mins = (int) (diffMilis / (1000 * 60) % 60);
        int secs = (int) (diffMilis / 1000 % 60);

        chronometer.setText(String.format("%02d:%02d:%02d", hours, mins, secs));
    }

    /**
     * Stops and hides the timer and clears the running flag, so the next startChronometer call can
     * start it again.
     */
    public void stopChronometer() {
        try {
            chronometer.stop();
            chronometerLayout.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            isChronometerRunning = false;
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Sends "stop_service" to ApplicationService, cancels the service-running check alarm, and
     * marks the status line DISCONNECTED with a red border. It then clears the current fix and
     * removes the marker so the next fix builds a fresh one, and starts the offline tracker.
     */
    public void stopLocationService() {
        try {
            Intent intent = new Intent(getActivity(), ApplicationService.class);
            intent.setAction("stop_service");
            Timber.i("stop foreground service");
            ContextCompat.startForegroundService(getActivity(), intent);
            Utils.cancelServiceRunningCheckAlarm(requireContext());
            txtSocketStatus.setText("DISCONNECTED");
            txtSocketStatus.setTextColor(getResources().getColor(R.color.offline_status_color));
            chronometerLayout.setBackground(getResources().getDrawable(R.drawable.shift_timer_red_border));

            mCurrentLocation = null;
            removeOnlineCarMarker();
            isOfflineLocRequestSet = false;
            // start the offline location update service
            setUpOfflineLocationService();
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Sets the online icon for Available, OnJob and Clearing and the break icon for OnBreak. Any
     * other status leaves the icon unchanged.
     */
    public void removeOnBreakIcon() {
        String driverStatus = getApplicationInstance().getMobileState().getDriverStatus();
        if (driverStatus.equals("Available") || driverStatus.equals("OnJob") || driverStatus.equals("Clearing")) {
            chronometerStatusImg.setImageResource(R.drawable.ic_status_online);
        } else if (driverStatus.equals("OnBreak")) {
            chronometerStatusImg.setImageResource(R.drawable.ic_status_onbreak);
        }
    }

    /**
     * Applies the per-status visibility rules for the start button, the LanraTro button and the
     * status icon. An unknown status changes nothing, and a null status makes the string switch
     * throw, which is logged. For Available and OnBreak, the allocation-break flag picks the alert
     * icon and is passed to the matching MainActivity bottom sheet.
     */
    public void updateUIOnDriverStatusChange(String currentStatus) {
        try {
            switch (currentStatus) {
                case "Offline":
                    ViewUtils.show(textViewStart);
                    textViewStart.setEnabled(true);
                    ViewUtils.gone(btnLanraTro);
                    // Stops the timer only if its layout is showing, so a timer that is already
                    // hidden is left alone.
                    if (chronometerLayout.getVisibility() == View.VISIBLE) {
                        stopChronometer();
                    }
                    break;
                case "OnBreak":
                    ViewUtils.gone(textViewStart);
                    ViewUtils.gone(btnLanraTro);
                    boolean onBreakAlert = getApplicationInstance().getMobileState().isDriverOnAllocationBreak();
                    if (onBreakAlert) {
                        chronometerStatusImg.setImageResource(R.drawable.ic_taxi_alert);
                    } else {
                        chronometerStatusImg.setImageResource(R.drawable.ic_status_onbreak);
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setonBreakBottomSheet(onBreakAlert);
                    }
                    break;
                case "OnJob":
                case "Clearing":
                    chronometerStatusImg.setImageResource(R.drawable.ic_status_online);
                    ViewUtils.gone(textViewStart);
                    ViewUtils.gone(btnLanraTro);
                    break;

                case "Available":
                    ViewUtils.gone(textViewStart);
                    updateLanraTroBtnVisibilityBasedOnConfig();
                    boolean onlineAlert = getApplicationInstance().getMobileState().isDriverOnAllocationBreak();
                    if (onlineAlert) {
                        chronometerStatusImg.setImageResource(R.drawable.ic_taxi_alert);
                    } else {
                        chronometerStatusImg.setImageResource(R.drawable.ic_status_online);
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setOnlineBottomSheet(onlineAlert);
                    }
                    break;
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Removes the car marker from the map and clears the field, so setUpMarker creates a new one
     * on the next fix.
     */
    void removeOnlineCarMarker() {
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
            mCurrLocationMarker = null;
        }
    }

    /**
     * After the status request succeeds, this fetches the full mobile state; onSuccessInitialState
     * finishes the flow with that result. If the returned status is Offline, it stops online
     * tracking, which starts the offline tracker.
     */
    @Override
    public void onSuccessDriverStateAPIResponse(String driverStatus) {
        try {
            if (isActivityActive()) {
                Timber.i("onSuccessDriverStateAPIResponse");
                commonContract.getInitialState(accessToken);
                textViewStart.setEnabled(true);
                textViewStart.setVisibility(View.GONE);
                chronometerStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_status_online));
                if (driverStatus.equals("Offline")) {
                    stopLocationService();
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Enables the start button again, hides the progress view and shows the server's message, but
     * only while the fragment is attached to an activity.
     */
    @Override
    public void onFailureDriverStateAPIResponse(String message) {
        if (getActivity() != null) {
            textViewStart.setEnabled(true);
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
            UIStyleUtils.showBannerToast(requireContext(), message);
        }
    }

    /**
     * Hides the progress view and starts the timer from the new state. For Offline it hides the
     * LanraTro button; for any other status it sets that button from location, starts online
     * tracking with a UI refresh, and may show the shift-end picker. A null body stops after
     * hiding the progress view. If any step throws, the start button comes back with a generic
     * error.
     */
    @Override
    public void onSuccessInitialState(Response<MobileState> response) {
        Timber.d("Mobile state updated!");
        if (isActivityActive()) {
            try {
                UIStyleUtils.getInstance().hideProgressingView(getActivity());
                MobileState updatedMobileState = response.body();
                if (updatedMobileState != null) {
                    startChronometer(updatedMobileState.getCurrentShift().getShiftStart());
                    // A status equal to Offline can't also equal OnJob or Clearing, so this branch
                    // runs exactly when the status is Offline.
                    if (updatedMobileState.getDriverStatus().equals("Offline")
                            && !updatedMobileState.getDriverStatus().equals("OnJob")
                            && !updatedMobileState.getDriverStatus().equals("Clearing")) {
                        ViewUtils.gone(btnLanraTro);
                    } else {
                        updateLanraTroBtnVisibilityBasedOnConfig();
                        startLocationTrackingService(true);
                        showShiftEndTimePickerDialog();
                    }
                }
            } catch (Exception e) {
                UIStyleUtils.showBannerToast(requireContext(), getString(R.string.common_error_message));
                textViewStart.setVisibility(View.VISIBLE);
                textViewStart.setEnabled(true);
                btnLanraTro.setVisibility(View.GONE);
                Timber.e(e, "Mobile state update success handling failed!");
            }
        }
    }

    /**
     * Shows MainActivity's shift-end picker only while the "shift_end_dialog_shown_after_login"
     * preference is false.
     */
    private void showShiftEndTimePickerDialog() {
        if (!getApplicationInstance().getSharedPrefsInstance()
                .getBooleanValue("shift_end_dialog_shown_after_login")) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showShiftEndTimePickerDialog();
            }
        }
    }

    /**
     * When the state fetch fails, it shows the start button again and hides LanraTro, with a
     * generic error message.
     */
    @Override
    public void onFailureInitialState() {
        if (isActivityActive()) {
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
            UIStyleUtils.showBannerToast(requireContext(), getString(R.string.common_error_message));
            textViewStart.setVisibility(View.VISIBLE);
            textViewStart.setEnabled(true);
            btnLanraTro.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every camera frame while the heat map is shown and an overlay exists. Above
     * HEAT_MAP_ZOOM_LEVEL the overlay hides and a warning appears; at or below it the overlay
     * shows. Example: when addHeatMap zooms out from 16, frames at 15 return early with no
     * warning, and the first frame at or below 13.8 clears the flag and shows the overlay.
     */
    @Override
    public void onCameraMove() {
        if (googleMap != null && ViewUtils.isVisibile(cardHeatmapIntervals)) {
            if (heatMapTileProvider != null && heatMapTileOverlay != null) {
                float currentZoom = googleMap.getCameraPosition().zoom;
                Timber.d("New zoom level -> " + currentZoom);

                // if the map is zooming out as part of the action to load heat map,
                // then do not process further
                if (zoomingOutForHeatMap) {
                    if (currentZoom <= HEAT_MAP_ZOOM_LEVEL) {
                        zoomingOutForHeatMap = false;
                    } else {
                        return;
                    }
                }

                // if zoom level is greater than the expected level, hide the tile overlay
                if (currentZoom > HEAT_MAP_ZOOM_LEVEL) {
                    showHeatmapZoomWarningMsg();
                    if (heatMapTileOverlay.isVisible()) {
                        heatMapTileOverlay.setVisible(false);
                    }
                } else {
                    if (!heatMapTileOverlay.isVisible()) {
                        heatMapTileOverlay.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * The camera has stopped, so any gesture has ended.
     */
    @Override
    public void onCameraIdle() {
        isMapUserGestured = false;
    }

    /**
     * Shows the zoom warning at most once every 3000 ms; a delayed post on the card view clears
     * the flag.
     */
    private void showHeatmapZoomWarningMsg() {
        if (!isHeatMapMessageShowing) {
            isHeatMapMessageShowing = true;
            UIStyleUtils.showBannerToast(getApplicationInstance(),
                    "Heat map works best on certain zoom level, please zoom out to view.");
            cardHeatmapIntervals.postDelayed(() -> isHeatMapMessageShowing = false, 3000);
        }
    }

    @Override
    public void onCameraMoveCanceled() {
        isMapUserGestured = false;
    }

    /**
     * Only user gestures set the flag. Camera moves started by this code or by the API leave it
     * unchanged.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            isMapUserGestured = true;
        }
    }

    /**
     * The map-loaded callback and the empty presenter callbacks below have no effect on this
     * screen.
     */
    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onAPISuccess() {
    }

    /**
     * Stores the booking as the current ride flow and as the mobile state's current booking, and
     * marks the app as on a ride. It then asks MainActivity to open the ride screen for that
     * booking id, so this state is set before the screen opens. Any exception is logged, and the
     * screen is not opened.
     */
    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        if (bookingDetails != null) {
            try {
                RideFlowDetails rideFlowDetails = new RideFlowDetails(bookingDetails);
                getApplicationInstance().setRideFlowDetails(rideFlowDetails);
                getApplicationInstance().setIsOnRide(true);

                CurrentBooking currentBooking = new CurrentBooking(bookingDetails);
                getApplicationInstance().getMobileState().setCurrentBooking(currentBooking);

                ((MainActivity) requireActivity()).openRideFlowScreen(bookingDetails.getId());
            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    @Override
    public void onGooglePredictionsFailure(String message) {
    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {
    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {
    }

    @Override
    public void onPDFLoaded(String path) {
    }

    @Override
    public void onPDFFailure(String message) {
    }

    /**
     * Handles a general presenter failure: it hides the progress view and shows the message.
     */
    @Override
    public void onFailureAPICall(String message) {
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(requireContext(), message);
    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponses) {
    }

    @Override
    public void onUpdateDriverData(String data) {
    }

    @Override
    public void onAddStopSuccess() {
    }

    @Override
    public void onAmendStopSuccess() {
    }

    @Override
    public void onEditStopFailure() {
    }

    @Override
    public void onRatingPassenger(boolean isPassengerRated) {
    }

    @Override
    public void onCompleteAsDirectedBooking(String status) {
    }

    @Override
    public void onDriverAcknowledge(String response) {
    }

    @Override
    public void onCanDriverStart(boolean canDriverStart) {
    }

    @Override
    public void onCanDriverStartError() {
    }

    @Override
    public void onLanraTroBookingCreated(String bookingId) {
    }

    @Override
    public void onLanraTroBookingUpdate(String status) {
    }

    @Override
    public void onLanraTroBookingFailure(String message) {
    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {
    }

    @Override
    public void onAddExpense(String message) {
    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpenses) {
    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypes) {
    }

    @Override
    public void onSignatureUpload(String response) {
    }

    @Override
    public void onBookingStatusSuccess(String response) {
    }

    @Override
    public void onBookingStatusFailure(String message) {
    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponse) {
    }

    @Override
    public void onSuccessCardAction(String message) {
    }

    @Override
    public void onFailurePaymentCard(String message) {
    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponse) {
    }

    @Override
    public void onBookingOfferActionSuccess(String message) {
    }

    @Override
    public void onBookingOfferActionFailure(String messageFallback, String message) {
    }

    @Override
    public void onGetDriverPaymentSuccess(List<DriverPayment> driverPayment) {
    }

    @Override
    public void onDriverPaymentsFailure(String message) {
    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicle) {
    }

    @Override
    public void onFailureDriverVehicles(String message) {
    }

    @Override
    public void onSuccessUpdateVehicles(String message) {
    }

    /**
     * Passes saved state to the map view, as the Maps SDK requires for MapView. This is skipped
     * once onDestroyView has set the map view to null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Passes low-memory events to the map view, with the same null guard.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    // broadcast receiver
    private class LocationBroadcastReceiver extends BroadcastReceiver {
        /**
         * Reads the event type from the "intent" extra, not from the Intent's own action, which is
         * always "receive_location" under this filter. "new_location" carries a status bundle and
         * goes through onReceiveLocation; "new_offline_location" goes straight to
         * onLocationChanged. Unknown values and a missing extra are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getStringExtra("intent");
                    if (action != null) {
                        if (action.equals("new_location")) {
                            Location location = (Location) intent.getExtras().get("location");
                            Bundle bundle = intent.getBundleExtra("bundle");
                            onReceiveLocation(LOCATION_CHANGED, location, bundle);
                        } else if (action.equals("new_offline_location")) {
                            Location location = (Location) intent.getExtras().get("location");
                            onLocationChanged(location);
                        }
                    }
                } catch (Exception ex) {
                    Timber.i(ex);
                }
            }
        }
    }

    /**
     * LOCATION_CHANGED updates the map. In the dev build it also shows the last coordinates, the
     * "socket" connection flag and the last shift status, which needs a non-null bundle.
     * DRIVER_STATE_CHANGED applies the status from the bundle, stops the timer and online tracking
     * (which starts the offline tracker), and shows an alert naming the new status.
     */
    void onReceiveLocation(int eventId, Location location, Bundle bundle) {
        try {
            switch (eventId) {
                case LOCATION_CHANGED: {
                    onNewLocation(location);
                    if (Utils.isCab9DevApp()) {
                        txtLocationData.setText("Last location sent:" + location.getLatitude() + ", " + location.getLongitude());
                        boolean isConnected = bundle.getBoolean("socket");
                        if (isConnected) {
                            txtSocketStatus.setText("CONNECTED");
                            txtSocketStatus.setTextColor(getResources().getColor(R.color.online_status_color));
                            chronometerLayout.setBackground(getResources().getDrawable(R.drawable.shift_timer_green_border));
                        } else {
                            txtSocketStatus.setText("DISCONNECTED");
                            txtSocketStatus.setTextColor(getResources().getColor(R.color.offline_status_color));
                            chronometerLayout.setBackground(getResources().getDrawable(R.drawable.shift_timer_red_border));
                        }
                        String newStatus = bundle.getString("status_received");
                        txtLastShiftStatusReceived.setText("Last shift status received: " + newStatus);
                    }

                    break;
                }

                case DRIVER_STATE_CHANGED: {
                    if (getActivity() != null) {
                        String driverStatus = bundle.getString("status");
                        updateUIOnDriverStatusChange(driverStatus);
                        stopChronometer();
                        stopLocationService();
                        UIStyleUtils.showAlertDialog(getActivity(), getString(R.string.title_shift_close),
                                "Your shift status has been changed to " + driverStatus,
                                getString(R.string.title_ok), "", false);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. LocalBroadcastManager delivers these
     * broadcasts only within the app's own process.
     */
    public void registerLocationReceiverBroadCast() {
        Timber.i("registerLocationReceiverBroadCast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((locationBroadcastReceiver),
                new IntentFilter("receive_location")
        );
    }

    public void unRegisterLocationReceiverBroadCast() {
        Timber.i("unRegisterLocationReceiverBroadCast");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationBroadcastReceiver);
    }

    /**
     * Glides the marker from its current position to the target over 2000 ms, posting a frame
     * about every 16 ms, which is roughly 125 frames. Progress t is elapsed time divided by
     * duration, and the accelerate-decelerate curve maps t = 0.5 to 0.5 while slowing both ends.
     * The runnable reposts itself until t reaches 1, so each call starts its own chain on
     * animationHandler.
     */
    void animateMarkerToCurrentLocation(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        try {
            final LatLng startPosition = marker.getPosition();
            final long start = SystemClock.uptimeMillis();
            final int duration = 2000;

            animationHandler.post(new Runnable() {
                long elapsed;
                float t;
                float v;

                @Override
                public void run() {
                    try {
                        // Calculate progress using interpolator
                        elapsed = SystemClock.uptimeMillis() - start;
                        t = elapsed / (float) duration;
                        v = interpolator.getInterpolation(t);
                        marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                        // Repeat till progress is complete.
                        if (t < 1) {
                            // Post again 16ms later.
                            animationHandler.postDelayed(this, 16);
                        }
                    } catch (Exception ex) {
                        Timber.i(ex);
                    }
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Checks that the fragment is attached before async callbacks touch views or the host
     * activity.
     */
    boolean isActivityActive() {
        return getActivity() != null;
    }

    /**
     * Ignores results while the card is hidden, so data that arrives after the heat map is turned
     * off doesn't add an overlay again. A SUCCESS with points maps each item to a LatLng for
     * addHeatMap, and a SUCCESS with none shows "No data found!". ERROR shows the generic message,
     * and LOADING does nothing.
     */
    private void onHeatMapDataLoaded(Result<List<HeatMapData>> result) {
        if (ViewUtils.isVisibile(cardHeatmapIntervals)) {
            if (result.getStatus() == Result.Status.SUCCESS) {
                List<HeatMapData> data = result.getData();
                if (data != null && !data.isEmpty()) {
                    ArrayList<LatLng> dataItems = new ArrayList<>();
                    for (HeatMapData e : result.getData()) {
                        dataItems.add(e.getLatLng());
                    }
                    addHeatMap(dataItems);
                } else {
                    UIStyleUtils.showBannerToast(getApplicationInstance(), "No data found!");
                }
            } else if (result.getStatus() == Result.Status.ERROR) {
                UIStyleUtils.showBannerToast(getApplicationInstance(), getString(R.string.common_error_message));
            }
        }
    }

    /**
     * The first call builds the provider (maximum intensity 8, radius 100) and the overlay. Later
     * calls swap in the new data and clear the tile cache so the tiles are drawn again from the
     * new points. If the camera is zoomed in past DEFAULT_HEAT_MAP_ZOOM_LEVEL and a location is
     * known, it animates out to that level around the driver and sets zoomingOutForHeatMap for
     * onCameraMove.
     */
    private void addHeatMap(List<LatLng> coordinates) {
        if (isActivityActive() && googleMap != null) {
            if (heatMapTileOverlay == null) {
                // Create a heat map tile provider
                heatMapTileProvider = new HeatmapTileProvider.Builder()
                        .data(coordinates)
                        .maxIntensity(8)
                        .build();
                heatMapTileProvider.setRadius(100);
            } else {
                heatMapTileProvider.setData(coordinates);
            }

            if (heatMapTileOverlay == null) {
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().fadeIn(true).tileProvider(heatMapTileProvider);
                heatMapTileOverlay = googleMap.addTileOverlay(tileOverlayOptions);
            } else {
                heatMapTileOverlay.clearTileCache();
            }

            // zoom out to the default heat map level when the map is zoomed in too far
            if (googleMap.getCameraPosition().zoom > DEFAULT_HEAT_MAP_ZOOM_LEVEL &&
                    mViewModel.getCurrentUserLocation() != null) {
                zoomingOutForHeatMap = true;
                LatLng currentLocation = new LatLng(mViewModel.getCurrentUserLocation().getLatitude(),
                        mViewModel.getCurrentUserLocation().getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, DEFAULT_HEAT_MAP_ZOOM_LEVEL));
            }
        }
    }

    /**
     * Removes the overlay from the map and drops both references, so the next addHeatMap starts
     * fresh.
     */
    private void removeHeatMap() {
        if (heatMapTileOverlay != null) {
            heatMapTileOverlay.remove();
            heatMapTileOverlay = null;
        }

        if (heatMapTileProvider != null) {
            heatMapTileProvider = null;
        }
    }

    /**
     * The spacer makes room for the job banner, and the LanraTro button hides while the banner is
     * shown.
     */
    public void onJobInProgressBannerVisibilityChanged(boolean visible) {
        ViewUtils.visibility(spaceJobInProgress, visible);
        updateLanraTroBtnVisibility(visible);
    }

    private void updateLanraTroBtnVisibility(boolean jobInProgress) {
        if (jobInProgress) {
            btnLanraTro.setVisibility(View.GONE);
        } else {
            updateLanraTroBtnVisibilityBasedOnConfig();
        }
    }

    /**
     * Shows the button only when the view model has a location and the application reports the
     * feature enabled at that point. With no location yet, the button stays hidden.
     */
    private void updateLanraTroBtnVisibilityBasedOnConfig() {
        if (mViewModel.getCurrentUserLocation() != null) {
            LatLng currentLocation = new LatLng(mViewModel.getCurrentUserLocation().getLatitude(),
                    mViewModel.getCurrentUserLocation().getLongitude());
            if (getApplicationInstance().isLanraTroEnabled(currentLocation)) {
                btnLanraTro.setVisibility(View.VISIBLE);
            } else {
                btnLanraTro.setVisibility(View.GONE);
            }
        } else {
            btnLanraTro.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the current Firebase messaging token asynchronously. A non-empty token is queued as
     * unique work named "update_firebase_token" with REPLACE, which cancels and replaces any
     * existing work under that name. An empty token or a failure is logged as
     * FirebaseTokenUpdateFailedException.
     */
    private void updateFirebaseTokenToServer() {
        Timber.d("Fetch new firebase token received in Home...");

        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            if (token != null && !token.isEmpty()) {
                Timber.d("New firebase token received in Home...");
                WorkManager.getInstance(requireContext())
                        .enqueueUniqueWork(
                                "update_firebase_token",
                                ExistingWorkPolicy.REPLACE,
                                UpdateFirebaseTokenWorker.createRequest(token)
                        );
            } else {
                Timber.e(new FirebaseTokenUpdateFailedException("Firebase getToken returns empty!"));
            }
        }).addOnFailureListener(e -> {
            Timber.e(new FirebaseTokenUpdateFailedException(e));
        });

    }
}
