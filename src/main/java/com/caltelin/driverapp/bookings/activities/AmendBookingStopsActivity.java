/*
 * Text typed into the drop-off box, once longer than two characters, is sent to CommonPresenter
 * for place predictions, and the answer refills the list. onAddressItemClicked keeps the chosen
 * prediction, shows progress and asks for its coordinates by place id. The geocoding answer
 * becomes a Drop stop with the prediction's description, sent to BookingsAPIPresenter.amendStop
 * for the booking_id extra. Success closes the screen; the amend failures hide progress and show a
 * banner. The other callbacks of the two presenter interfaces do nothing here.
 */
package com.caltelin.driverapp.bookings.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.bookings.models.AmendStops;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.GooglePredictionsAdapter;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.AddressPredictions;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Changes the drop-off of the booking in the "booking_id" extra to a place the driver searches
 * for and picks.
 */
public class AmendBookingStopsActivity extends BaseActivity implements BookingsAPIPresenter.ViewInteract, CommonPresenter.viewInteract {

    /**
     * Created once and reused for every keystroke's query and the coordinate lookup.
     */
    private CommonPresenter commonPresenter;
    private GooglePredictionsAdapter predictionsAdapter;
    /**
     * Set on a tap and read when the geocoding answer returns, linking the two async steps; a
     * second tap before then replaces it.
     */
    private AddressPredictions pickedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_booking_stops);
        commonPresenter = new CommonPresenter(this, this, getApplicationInstance());
        // Starts empty; swapPredictions fills it as answers come back.
        predictionsAdapter = new GooglePredictionsAdapter(new ArrayList<>(), this, getString(R.string.label_amend_drop_off));
        RecyclerView list = findViewById(R.id.google_predictions_list_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(predictionsAdapter);
        EditText editDropLocation = findViewById(R.id.edit_drop_location);
        editDropLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three or more characters send a query: "ab" sends nothing and "abc" sends one.
                // Every later keystroke sends its own request. Deleting back to two characters
                // sends nothing and leaves the last list shown.
                if (s.length() > 2) {
                    // A new map for each request, holding only the typed text; the API key goes as
                    // a separate argument.
                    Map<String, String> query = new HashMap<>();
                    query.put("input", s.toString());
                    // The key is read from the stored login response on each keystroke.
                    commonPresenter.getGoogleAddressPredictions(query, getApplicationInstance().getLoginResponseData().getGoogleApiKey());
                }
            }
        });
    }

    /** The picked place is looked up for its position, then sent as the booking's new drop-off. */
    public void onAddressItemClicked(AddressPredictions address) {
        pickedAddress = address;
        UIStyleUtils.getInstance().showProgressingView(this);
        // The progress view shown above is hidden only by the amend callbacks further down.
        commonPresenter.getLatLongFormPlaceId(address.placeId, getApplicationInstance().getLoginResponseData().getGoogleApiKey());
    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {
        predictionsAdapter.swapPredictions(googleAddressPredictions.predictions);
    }

    @Override
    public void onGooglePredictionsFailure(String message) {
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {
        AmendStops dropOff = new AmendStops();
        // Only the first geocoding result is used. Its coordinates go as strings through
        // String.valueOf, e.g. 51.5 becomes "51.5".
        dropOff.setLatitude(String.valueOf(googlePlacesGeocoding.results.get(0).geometry.location.lat));
        dropOff.setLongitude(String.valueOf(googlePlacesGeocoding.results.get(0).geometry.location.lng));
        dropOff.setStopSummary(pickedAddress.description);
        // Marks the sent stop as the drop-off, not a via point.
        dropOff.setType("Drop");
        // A new presenter for each amendment, with this activity as both context and listener, so
        // its answer arrives in the callbacks below.
        new BookingsAPIPresenter(this, this, getApplicationInstance())
                .amendStop(getApplicationInstance().getAccessToken(), getIntent().getStringExtra("booking_id"), dropOff);
    }

    @Override
    public void onAmendStopSuccess() {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Nothing is passed back to the caller; the screen just closes.
        finish();
    }

    @Override
    public void onEditStopFailure() {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // This path carries no message, so the generic error text is shown.
        UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.common_error_message));
    }

    @Override
    public void onFailureAPICall(String errorMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Shows the message passed in by the presenter.
        UIStyleUtils.showBannerToast(getApplicationContext(), errorMessage);
    }

    /**
     * The callbacks from here down belong to the presenter interfaces but have no part in amending
     * a stop, so they are empty.
     */
    @Override
    public void onSuccessInitialState(Response<MobileState> body) {
    }

    @Override
    public void onFailureInitialState() {
    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList) {
    }

    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {
    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypesArrayList) {
    }

    @Override
    public void onAddExpense(String message) {
    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpensesArrayList) {
    }

    @Override
    public void onSignatureUpload(String message) {
    }

    @Override
    public void onCanDriverStart(boolean canDriverStart) {
    }

    @Override
    public void onCanDriverStartError() {
    }

    @Override
    public void onBookingStatusSuccess(String bookingStatus) {
    }

    @Override
    public void onBookingStatusFailure(String statusFailure) {
    }

    @Override
    public void onDriverAcknowledge(String message) {
    }

    @Override
    public void onCompleteAsDirectedBooking(String success) {
    }

    @Override
    public void onLanraTroBookingUpdate(String message) {
    }

    @Override
    public void onLanraTroBookingCreated(String bookingId) {
    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {
    }

    @Override
    public void onLanraTroBookingFailure(String message) {
    }

    @Override
    public void onBookingOfferActionSuccess(String action) {
    }

    @Override
    public void onBookingOfferActionFailure(String action, String message) {
    }

    @Override
    public void onAddStopSuccess() {
    }

    @Override
    public void onRatingPassenger(boolean isRated) {
    }

    @Override
    public void onAPISuccess() {
    }
}
