/*
 * Lets a driver start a booking from where they stand. The pickup address comes from the
 * application's last known location. The drop location is optional: typing runs a delayed Google
 * address search, and picking a result turns its place id into coordinates. A swipe on the action
 * button opens a confirmation dialog. Agreeing posts either an as-directed booking (pickup only)
 * or a booking with a drop point, then fetches the new booking's details. Those details go into
 * the application's ride state, and the booking id is returned as the activity result before the
 * screen closes.
 */
package com.caltelin.driverapp.bookings.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.LanraTroBookingParams;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.bookings.utils.ItemSeparationDecorator;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.GooglePredictionsAdapter;
import com.caltelin.driverapp.common.contract.CommonAPIContract;
import com.caltelin.driverapp.common.models.CurrentBooking;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.AddressPredictions;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.SwipeButton;
import com.caltelin.driverapp.common.utils.SwipeButtonCustomItems;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the view callbacks of both presenters. Only the booking-creation, booking-details,
 * prediction, geocoding and failure callbacks do anything here.
 */
@SuppressWarnings({"EmptyMethod"})
public class LanraTroBookingActivity extends BaseActivity implements BookingsAPIPresenter.ViewInteract, CommonPresenter.viewInteract {
    // Intent extra key under which onSuccessBookingDetails returns the created booking's id with
    // RESULT_OK.
    public static final String EXTRA_BOOKING_ID = "booking_id";
    @BindView(R.id.toolbar_lanratro) Toolbar toolbar;
    @BindView(R.id.txt_toolbar) TextView txtToolbar;
    @BindView(R.id.lbl_pickup_location) TextView lblPickupLocation;
    @BindView(R.id.txt_pickup_location) TextView txtPickupLocation;
    @BindView(R.id.lbl_drop_location) TextView lblDropLocation;
    @BindView(R.id.desc_drop_location) TextView txtDescDropLocation;
    @BindView(R.id.edit_drop_location) EditText editDropLocation;
    @BindView(R.id.btn_ride_action) SwipeButton btnRideAction;
    @BindView(R.id.google_predictions_list_recyclerView) RecyclerView predictionsListRecyclerView;
    @BindView(R.id.nestedScrollView) NestedScrollView nestedScrollView;
    @BindView(R.id.content_layout) RelativeLayout relativeLayout;
    // This field is replaced with each new prediction response. The adapter is given each new
    // batch through addPredictions, not through this field.
    ArrayList<AddressPredictions> predictionsList = new ArrayList<>();
    // Created only in onSwipeConfirm, so it is null until the driver first completes the swipe.
    // Every booking call made from this screen comes after that swipe.
    BookingsAPIContract bookingsAPIContract;
    CommonAPIContract commonAPIContract;
    SwipeButtonCustomItems swipeButtonSettings;
    LoginResponse loginResponseData;
    SharedPreferencesRepository mPreferencesRepository;
    Gson gson;
    Location location;
    Typeface semiBoldTypeFace, regularTypeFace, boldTypeface, mediumTypeface;
    // Set to true just before a picked prediction is written into the drop field. The
    // afterTextChanged that this write causes then neither starts a new search nor clears the
    // coordinates. It is reset to false after that one callback.
    boolean isAddressSelected = false;
    String accessToken, dropSummery;
    GooglePredictionsAdapter googlePredictionsAdapter;
    // 0.0 for either value means no geocoded drop point yet. createNormalBooking treats that as
    // "no drop" and falls back to an as-directed booking.
    double dropLat = 0.0, dropLong = 0.0;
    // Records which kind of booking request was last sent. Note that a normal request whose
    // coordinates are missing ends up as as-directed.
    boolean asDirected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_down_booking);
        ButterKnife.bind(this);
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
        toolbar.setNavigationOnClickListener(view -> finish());
        // The presenter is rebuilt on each confirmed swipe, and only then is the confirmation
        // dialog shown.
        swipeButtonSettings = new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                ApplicationClass applicationClass = getApplicationInstance();
                bookingsAPIContract = new BookingsAPIPresenter(LanraTroBookingActivity.this, LanraTroBookingActivity.this, applicationClass);
                showLanraTroAlert();
            }
        };
        editDropLocation.addTextChangedListener(new TextWatcher() {
            // Debounce timer. A java.util.Timer cannot schedule again once cancelled, so
            // afterTextChanged replaces it with a new one after each cancel.
            private Timer timer = new Timer();
            // Milliseconds of quiet typing before a search runs. For example, typing "Lon" and
            // then "Lond" within 700 ms cancels the first task, so only "Lond" is searched.
            private final long DELAY = 700;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed change makes earlier coordinates stale, so they are cleared. A later
                // booking then cannot pair new text with an old point.
                if (!isAddressSelected) {
                    dropLat = 0.0;
                    dropLong = 0.0;
                    timer.cancel();
                    timer= new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the timer's own thread and reads the field as it is
                                    // when the delay ends, not as it was at the edit. An empty
                                    // field sends no request.
                                    String locationText = editDropLocation.getText().toString();
                                    if(!locationText.isEmpty()) {
                                        commonAPIContract.getGoogleAddressPredictions(googlePredictionParams(locationText), loginResponseData.getGoogleApiKey());
                                    }
                                }
                            },
                            DELAY
                    );
                }
                // The flag covers exactly one text change, the one caused by onAddressItemClicked.
                // Later typing searches again.
                isAddressSelected = false;
            }
        });
        init();
    }

    @SuppressWarnings("Convert2Lambda")
    void init() {
        try{
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
            regularTypeFace = UIStyleUtils.setRegularFontType(this);
            boldTypeface = UIStyleUtils.setBoldFontType(this);
            mediumTypeface = UIStyleUtils.setMediumFontType(this);
            txtToolbar.setTypeface(semiBoldTypeFace);
            lblPickupLocation.setTypeface(mediumTypeface);
            txtPickupLocation.setTypeface(semiBoldTypeFace);
            lblDropLocation.setTypeface(mediumTypeface);
            txtDescDropLocation.setTypeface(regularTypeFace);
            editDropLocation.setTypeface(semiBoldTypeFace);
            btnRideAction.setTypeface(mediumTypeface);
            // Needed by the text watcher's timer task and by onAddressItemClicked. Both run only
            // after init has set it.
            commonAPIContract = new CommonPresenter(this, this, getApplicationInstance());
            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            gson = new Gson();
            // Login data stored as JSON in preferences. It supplies the Google API key used for
            // both predictions and geocoding.
            loginResponseData = gson.fromJson(mPreferencesRepository.getStringValue("login_response"), LoginResponse.class);
            accessToken = getApplicationInstance().getAccessToken();
            // With no known location the pickup field stays empty, which later blocks the booking
            // in showLanraTroAlert().
            if (getApplicationInstance().getLocation() != null) {
                location = getApplicationInstance().getLocation();
                // The progress view covers the reverse-geocoding lookup and is hidden again in
                // both branches below. An empty address leaves the pickup field blank and shows a
                // banner instead.
                UIStyleUtils.getInstance().showProgressingView(this);
                String addressLine = FunctionUtils.getInstance().getCompleteAddressString(this,
                        location.getLatitude(), location.getLongitude()).trim();
                if (!addressLine.equals("")) {
                    txtPickupLocation.setText(addressLine);
                    UIStyleUtils.getInstance().hideProgressingView(this);
                }
                else {
                    UIStyleUtils.getInstance().hideProgressingView(this);
                    UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.error_finding_current_address));
                }
            }
            googlePredictionsAdapter = new GooglePredictionsAdapter(predictionsList, this, getString(R.string.button_flag_down));
            swipeButtonSettings
                    .setBackground(getResources().getDrawable(R.drawable.custom_button_ride_action))
                    .setGradientColor1(getResources().getColor(R.color.color_swipe_gradient))
                    .setGradientColor2(getResources().getColor(R.color.colorPrimary))
                    .setGradientColor2Width(60)
                    .setGradientColor3(getResources().getColor(R.color.colorPrimary))
                    .setPostConfirmationDrawable(getResources().getDrawable(R.drawable.custom_button_ride_action));
            // The swipe settings are attached only when the button was bound. Without them the
            // swipe has no confirm action.
            if(btnRideAction != null) {
                btnRideAction.setSwipeButtonCustomItems(swipeButtonSettings, this);
            }
            // Vertical list of predictions with a 1.0 divider between items. It stays hidden until
            // a non-empty response arrives.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            predictionsListRecyclerView.setLayoutManager(layoutManager);
            predictionsListRecyclerView.setAdapter(googlePredictionsAdapter);
            predictionsListRecyclerView.addItemDecoration(new ItemSeparationDecorator(this, R.color.address_list_divider, 1.0F));
        } catch (Exception ex) { Timber.i(ex); }

    }

    // Handles a chosen prediction, and a null address is ignored. The chosen description becomes
    // both the visible drop text and the drop summary sent with the booking. The list is hidden
    // and the keyboard closed before the place id is geocoded.
    public void onAddressItemClicked(AddressPredictions address) {
        if(address != null) {
            try {
                isAddressSelected = true;
                editDropLocation.setText(address.description);
                dropSummery = address.description;
                predictionsListRecyclerView.setVisibility(View.GONE);
                hideKeyboard(LanraTroBookingActivity.this);
                // Coordinates for the chosen place arrive later in onSuccessGoogleGeoCoding();
                // until then dropLat and dropLong stay 0.0, as the edit that searched cleared them.
                commonAPIContract.getLatLongFormPlaceId(address.placeId, loginResponseData.getGoogleApiKey());
            } catch (Exception ex) { Timber.i(ex); }
        }
    }


    // Refuses to continue without a pickup address and shows an error dialog instead. Otherwise it
    // shows a confirmation whose message depends on whether the drop field is empty. Only agreeing
    // creates a booking, while cancel and deny just close the dialog.
    void showLanraTroAlert() {
        try {
            if (!txtPickupLocation.getText().toString().equals("")) {
                UIStyleUtils.DialogActionCallBacks callBacks = new UIStyleUtils.DialogActionCallBacks() {
                    @Override
                    public void onAgreed() {
                        super.onAgreed();
                        createLanraTroBooking();
                    }

                    @Override
                    public void onCanceled() {
                        super.onCanceled();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                    }
                };
                if (editDropLocation.getText().toString().equals(""))
                    UIStyleUtils.showActionAlertDialog(this,
                            getString(R.string.are_you_sure),
                            getString(R.string.start_flag_down_as_directed_booking),
                            getString(R.string.title_confirm),
                            getString(R.string.title_cancel),
                            callBacks);
                else
                    UIStyleUtils.showActionAlertDialog(this,
                            getString(R.string.are_you_sure),
                            getString(R.string.start_flag_down_booking),
                            getString(R.string.title_confirm),
                            getString(R.string.title_cancel),
                            callBacks);
            } else
                UIStyleUtils.showAlertDialog(this,
                        "Error occurred",
                        getString(R.string.error_finding_current_address),
                        getString(R.string.title_confirm),
                        "",
                        true);
        } catch (Exception ex) { Timber.i(ex); }
    }

    // Shows the progress view for the whole request chain. It is hidden in
    // onLanraTroBookingFailure, onFailureAPICall or onSuccessBookingDetails. An empty drop field
    // selects the as-directed path, and any text selects the normal path.
    void createLanraTroBooking() {
        UIStyleUtils.getInstance().showProgressingView(this);
        if(editDropLocation.getText().toString().equals("")) {
            asDirected = true;
            createBookingAsDirected();
        }else {
            asDirected = false;
            createNormalBooking();
        }
    }

    // Sends only the pickup coordinates and address. location is set in init only when the
    // application had a location, and the pickup field is non-empty only in that case, so
    // showLanraTroAlert lets this run only with a location.
    void createBookingAsDirected() {
        try {
            LanraTroBookingParams params = new LanraTroBookingParams();
            params.setAsDirected(true);
            params.setPickupLatitude(String.valueOf(location.getLatitude()));
            params.setPickupLongitude(String.valueOf(location.getLongitude()));
            params.setPickupStopSummary(txtPickupLocation.getText().toString());
            bookingsAPIContract.createLanraTroBooking(accessToken, params);
        }catch (Exception ex) { Timber.i(ex); }
    }

    // A drop point is sent only when both coordinates are non-zero. Example: the driver types
    // "Kings Road" but never picks a prediction, so the edit leaves both at 0.0. The booking then
    // goes out as-directed and the typed text is not sent. The same fallback applies if the
    // geocoding reply has not yet arrived.
    void createNormalBooking() {
        try {
            if (dropLat != 0.0 && dropLong != 0.0) {
                LanraTroBookingParams params = new LanraTroBookingParams();
                params.setAsDirected(false);
                params.setPickupLatitude(String.valueOf(location.getLatitude()));
                params.setPickupLongitude(String.valueOf(location.getLongitude()));
                params.setPickupStopSummary(txtPickupLocation.getText().toString());
                params.setDropLatitude(String.valueOf(dropLat));
                params.setDropLongitude(String.valueOf(dropLong));
                params.setDropStopSummary(dropSummery);
                bookingsAPIContract.createLanraTroBooking(accessToken, params);
            } else {
                asDirected = true;
                createBookingAsDirected();
            }
        } catch (Exception ex) { Timber.i(ex); }
    }

    // Uses the window token of the activity's content root. This closes the soft keyboard
    // whichever view holds focus.
    public static void hideKeyboard(Activity activity) {
        @SuppressWarnings({"ConstantConditions", "deprecation"}) View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Query for the prediction request, with results limited by the components filter to
    // country:UK.
    private Map<String, String> googlePredictionParams(String locationName) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("input", locationName);
        queryMap.put("sensor", "true");
        queryMap.put("components", "country:UK");
        return queryMap;
    }

    // A null id stops the flow here, with no details request and no result. A non-null id leads to
    // onSuccessBookingDetails or a failure callback.
    @Override
    public void onLanraTroBookingCreated(String bookingsId) {
        if(bookingsId != null)
            bookingsAPIContract.fetchBookingDetails(accessToken, bookingsId);
    }


    @Override
    public void onLanraTroBookingFailure(String message) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    // Builds ride-flow details from the booking, marks the application as on a ride, and sets the
    // booking as the mobile state's current booking. It then hands the id back to the caller. A
    // null result only hides the progress view and leaves the screen open.
    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        if(bookingDetails != null) {
            try {
                RideFlowDetails rideFlowDetails = new RideFlowDetails(bookingDetails);
                getApplicationInstance().setRideFlowDetails(rideFlowDetails);
                getApplicationInstance().setIsOnRide(true);
                MobileState mobileState = getApplicationInstance().getMobileState();
                mobileState.setCurrentBooking(new CurrentBooking(bookingDetails));
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXTRA_BOOKING_ID, bookingDetails.getId());
                setResult(RESULT_OK, returnIntent);
                finish();
            } catch (Exception ex) { Timber.i(ex); }
        }
    }

    @Override
    public void onFailureAPICall(String message) {
        // Generic failure from either presenter. It clears the progress view so the screen becomes
        // usable again.
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    // A non-empty response shows the list and adds the new predictions. The scroll request is
    // posted so it runs after layout has given the list its size, which brings it into view above
    // the keyboard. An empty response shows a banner, and a null response is caught and logged.
    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {
        try {
            predictionsList = googleAddressPredictions.predictions;
            if(predictionsList.size() > 0) {
                if(predictionsListRecyclerView.getVisibility() == View.GONE)
                    predictionsListRecyclerView.setVisibility(View.VISIBLE);
                googlePredictionsAdapter.addPredictions(googleAddressPredictions.predictions);
                nestedScrollView.post(new Runnable() {
                    public void run() {
                        try {
                            Rect scrollBounds = new Rect(0, 0, predictionsListRecyclerView.getWidth(), predictionsListRecyclerView.getHeight());
                            predictionsListRecyclerView.requestRectangleOnScreen(scrollBounds, false);
                        } catch (Exception ex) { Timber.i(ex); }
                    }
                });
            } else
                UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.google_location_error));
        } catch (Exception ex) { Timber.w(ex); }
    }

    // Only the first geocoding result is used. An empty or missing result list is caught and
    // logged, leaving both coordinates at 0.0, which makes createNormalBooking fall back to
    // as-directed.
    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {
        try {
            dropLat = googlePlacesGeocoding.results.get(0).geometry.location.lat;
            dropLong = googlePlacesGeocoding.results.get(0).geometry.location.lng;
        }catch (Exception ex) { Timber.e(ex); }
    }

    @Override
    public void onGooglePredictionsFailure(String message) {
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    // Closes the screen the same way as the toolbar's back arrow. No result is set, so the caller
    // sees a cancelled result.
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // From here to the end are presenter callbacks that this screen does not handle. Each stays
    // empty, so calling any of them changes no state.
    @Override
    public void onSuccessInitialState(Response<MobileState> mobileStateResponse) {

    }

    @Override
    public void onFailureInitialState() {

    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponse) {

    }

    @Override
    public void onBookingOfferActionSuccess(String bookingOfferResponse) {

    }

    @Override
    public void onBookingOfferActionFailure(String message, String bookingID) {

    }

    @Override
    public void onBookingStatusSuccess(String status) {

    }

    @Override
    public void onBookingStatusFailure(String bookingID) {

    }

    @Override
    public void onAddStopSuccess() {

    }

    @Override
    public void onDriverAcknowledge(String bookingID) {

    }

    @Override
    public void onRatingPassenger(boolean validRating) {

    }

    @Override
    public void onAPISuccess() {

    }

    @Override
    public void onCanDriverStart(boolean canStart) {

    }

    @Override
    public void onCanDriverStartError() {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete bookingComplete) {

    }

    @Override
    public void onLanraTroBookingUpdate(String bookingID) {

    }

    @Override
    public void onCompleteAsDirectedBooking(String bookingID) {

    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> expenses) {

    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypes) {

    }

    @Override
    public void onAddExpense(String successMessage) {

    }

    @Override
    public void onSignatureUpload(String successMessage) {

    }

    @Override
    public void onEditStopFailure() {

    }

    @Override
    public void onAmendStopSuccess() {

    }
}
