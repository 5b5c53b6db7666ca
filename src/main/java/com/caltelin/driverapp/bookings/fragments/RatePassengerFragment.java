/*
 * Sets up a rating and expenses screen from the RideFlowDetails passed under the "bookings"
 * argument. onCreateView binds the views, builds the presenter and then calls init, which loads
 * the access token and fills in the passenger header. onResume asks the presenter for the
 * booking's expenses, which come back through onSuccessBookingExpenses. The add-expense button
 * swaps in AddExpenseFragment on the back stack, so coming back resumes this fragment and fetches
 * the list again. Submitting sends the rounded star count, and onRatingPassenger then clears the
 * on-ride state and restarts MainActivity.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.adapters.ExpensesListRecyclerAdapter;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.CircleTransform;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Last screen of a ride: the driver rates the passenger, sees the expenses logged for the booking
 * and can add more. Of the presenter callbacks it acts only on booking expenses, the rating
 * result and API failures; every other callback is left empty.
 */
public class RatePassengerFragment extends BaseFragment implements BookingsAPIPresenter.ViewInteract {

    /**
     * Built in onCreateView with this fragment as its view, so the result of every call made here
     * arrives through the ViewInteract methods below.
     */
    BookingsAPIContract bookingsAPIContract;

    @BindView(R.id.passenger_img)
    ImageView passengerImg;
    @BindView(R.id.txt_passenger_img_name)
    TextView txtPassengerImgName;
    @BindView(R.id.txt_passenger_name)
    TextView txtPassengerName;
    @BindView(R.id.lbl_ride_experience)
    TextView lblRideExperience;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.lbl_ride_expense)
    TextView lblRideExpense;
    @BindView(R.id.txt_add_Expense)
    TextView txtAddExpense;
    @BindView(R.id.add_expense_layout)
    LinearLayout addExpenseLayout;
    @BindView(R.id.passenger_rating_bar)
    RatingBar ratingBar;
    View view;
    Typeface mediumTypeface;
    Typeface boldTypeface;
    Typeface regularTypeFace;
    Gson gson;
    SharedPreferencesRepository mPreferencesRepository;
    LoginResponse loginResponseData;
    /**
     * Set in init from the application instance, and sent with each presenter call and to
     * AddExpenseFragment.
     */
    String accessToken;
    /**
     * Read from the "bookings" argument; its getId() is the booking id for the expense fetch, the
     * add-expense screen and the rating call.
     */
    RideFlowDetails rideFlowDetails;
    /**
     * Rounded star count from the rating bar; if the driver never moves the bar it stays 0, and 0
     * is what Submit sends.
     */
    private int customerRating = 0;
    @BindView(R.id.floating_btn_add_expense)
    FloatingActionButton btnAddExpense;
    @BindView(R.id.expenses_list_recyclerView)
    RecyclerView expensesListRecyclerView;
    ExpensesListRecyclerAdapter expensesListRecyclerAdapter;
    @BindView(R.id.expenses_layout)
    LinearLayout expensesLayout;

    public RatePassengerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rate_passenger, container, false);
        // Binding has to come first, because the typeface and listener lines below use the bound
        // fields.
        ButterKnife.bind(this, view);
        mediumTypeface = UIStyleUtils.setMediumFontType(getActivity());
        boldTypeface = UIStyleUtils.setBoldFontType(getActivity());
        regularTypeFace = UIStyleUtils.setRegularFontType(getActivity());

        lblRideExpense.setTypeface(boldTypeface);
        txtPassengerName.setTypeface(boldTypeface);
        lblRideExperience.setTypeface(mediumTypeface);
        btnSubmit.setTypeface(mediumTypeface);
        txtAddExpense.setTypeface(mediumTypeface);
        // Any exception during setup is logged and the inflated view is still returned, possibly
        // with no listeners attached.
        try {
            bookingsAPIContract = new BookingsAPIPresenter(getActivity(), this, getApplicationInstance());
            rideFlowDetails = (RideFlowDetails) getArguments().getSerializable("bookings");
            // init must run after rideFlowDetails is set, since it reads the passenger from it.
            init();

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    try {
                        // Math.round rounds half up, so a rating of 4.5 becomes 5 and shows the
                        // awesome label, while 4.0 stays 4.
                        customerRating = Math.round(rating);
                        if (customerRating > 4) {
                            lblRideExperience.setText("Awesome Ride!!");
                        } else {
                            lblRideExperience.setText("How was your ride?");
                        }
                    } catch (Exception e) {
                        Timber.i(e);
                    }
                }
            });

            btnAddExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new AddExpenseFragment();
                        Bundle args = new Bundle();
                        // The new fragment gets the token and booking id it needs to post the
                        // expense.
                        args.putString("accessToken", accessToken);
                        args.putString("bookingId", rideFlowDetails.getId());
                        fragment.setArguments(args);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Replacing with addToBackStack lets back navigation restore this
                        // fragment, whose onResume then reloads the expenses, including the new
                        // one.
                        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName())
                                .addToBackStack(null).commit();
                    } catch (Exception e) {
                        Timber.i(e);
                    }
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress view is hidden in onRatingPassenger, or in onFailureAPICall
                    // when the call fails, which shows the error so the driver can submit again.
                    UIStyleUtils.getInstance().showProgressingView(getActivity());
                    // The request is sent even when customerRating is still 0.
                    bookingsAPIContract.ratePassenger(accessToken, rideFlowDetails.getId(), customerRating);
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }

        return view;
    }

    void init() {
        try {
            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            gson = new Gson();
            // The stored login JSON is parsed with Gson; if the stored string is null, Gson
            // returns null for loginResponseData.
            String loginResponsestring = mPreferencesRepository.getStringValue("login_response");
            loginResponseData = gson.fromJson(loginResponsestring, LoginResponse.class);
            accessToken = getApplicationInstance().getAccessToken();

            // With no passenger, the header keeps whatever the layout shows.
            if (rideFlowDetails.getPassenger() != null) {
                // A non-empty image URL is loaded by Picasso and cropped by CircleTransform;
                // otherwise the image is hidden and the first letter of the first name is shown in
                // its place, so "Sam" gives "S".
                if (rideFlowDetails.getPassenger().getImageUrl() != null && !rideFlowDetails.getPassenger().getImageUrl().equals("")) {
                    Picasso.get().load(rideFlowDetails.getPassenger().getImageUrl()).transform(new CircleTransform()).into(passengerImg);
                } else {
                    passengerImg.setVisibility(View.GONE);
                    txtPassengerImgName.setVisibility(View.VISIBLE);
                    // An empty first name makes charAt(0) throw; the catch below logs it, and the
                    // full-name line is then skipped.
                    String txtImg = String.valueOf(rideFlowDetails.getPassenger().getFirstname().charAt(0));
                    txtPassengerImgName.setText(txtImg);
                }
                txtPassengerName.setText(rideFlowDetails.getPassenger().getFirstname() + " " + rideFlowDetails.getPassenger().getSurname());
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddExpenseFragment, so the list is
        // fetched again each time.
        bookingsAPIContract.getBookingExpenses(accessToken, rideFlowDetails.getId());
    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList) {

    }

    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {

    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpensesList) {
        // A null or empty list leaves the RecyclerView as it is; otherwise a fresh adapter and
        // layout manager replace any previous ones.
        if (bookingExpensesList != null && bookingExpensesList.size() > 0) {
            expensesListRecyclerView.setVisibility(View.VISIBLE);
            expensesListRecyclerAdapter = new ExpensesListRecyclerAdapter(getActivity(), bookingExpensesList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            expensesListRecyclerView.setLayoutManager(layoutManager);
            expensesListRecyclerView.setAdapter(expensesListRecyclerAdapter);
        }
    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypesList) {

    }

    @Override
    public void onAPISuccess() {

    }

    @Override
    public void onFailureAPICall(String failureMessage) {
        // Also reached when the expense fetch fails; hiding the progress view here frees the
        // screen after a failed Submit.
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), failureMessage);
    }

    @Override
    public void onCanDriverStart(boolean isDriverInRange) {

    }

    @Override
    public void onCanDriverStartError() {

    }

    @Override
    public void onDriverAcknowledge(String noticeMinutes) {

    }

    @Override
    public void onBookingStatusSuccess(String msg) {

    }

    @Override
    public void onBookingStatusFailure(String failureMessage) {

    }

    @Override
    public void onCompleteAsDirectedBooking(String msg) {

    }

    @Override
    public void onAddStopSuccess() {

    }

    @Override
    public void onEditStopFailure() {

    }

    @Override
    public void onAmendStopSuccess() {

    }

    @Override
    public void onAddExpense(String msg) {

    }

    @Override
    public void onRatingPassenger(boolean isSuccess) {
        // The same steps run whether isSuccess is true or false: the application is marked as
        // finishing and no longer on a ride before this activity closes and MainActivity starts.
        getApplicationInstance().setIsFinishingRide(true);
        getApplicationInstance().setIsOnRide(false);
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void onLanraTroBookingCreated(String msg) {

    }

    @Override
    public void onLanraTroBookingFailure(String msg) {

    }

    @Override
    public void onLanraTroBookingUpdate(String msg) {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {

    }

    @Override
    public void onSignatureUpload(String msg) {

    }

    @Override
    public void onBookingOfferActionSuccess(String msg) {

    }

    @Override
    public void onBookingOfferActionFailure(String msg, String bookingId) {

    }
}
