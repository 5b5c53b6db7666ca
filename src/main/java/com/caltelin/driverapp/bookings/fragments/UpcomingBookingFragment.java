/*
 * Shows the driver's upcoming bookings that have status "Allocated" in a pull-to-refresh list, and
 * runs the steps that start a ride from that list. onCreateView binds the views and calls init,
 * which builds the presenter, sets the fonts, registers a local broadcast receiver and adds the
 * swipe listener. Swipes, broadcasts, a resume after a pause, setUpFragment and
 * refreshUpcomingBookingList all call fetchUpcomingBookings, and its result comes back through
 * onSuccessBookingsList or onFailureAPICall. Starting a ride runs in order: onStartButtonClick,
 * startRide, onCanDriverStart, a status update to "EnRoute To Passenger", onBookingStatusSuccess,
 * then onSuccessBookingDetails, which opens the ride flow screen. Three boolean flags decide when
 * a load is needed, when a resume fetches again and when the badge is updated.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.bookings.adapters.BookingListAdapter;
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
import com.caltelin.driverapp.common.models.CurrentBooking;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.Triple;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Fragment to load the booking details (Upcoming bookings)
 */
public class UpcomingBookingFragment extends BaseFragment implements BookingsAPIPresenter.ViewInteract, BookingListAdapter.OnBookingListItemListener {

    //Declaring variables, widgets, references
    BookingsAPIContract bookingsAPIContract;
    /**
     * Set by onStartButtonClick just before startRide, then read by the confirm action,
     * onBookingStatusSuccess and onSuccessBookingDetails; it stays null until a start button is
     * pressed.
     */
    RideFlowDetails rideFlowDetails;
    @BindView(R.id.bookings_list_swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.upcoming_booking_list_recyclerView)
    RecyclerView upcomingBookingListRecyclerView;
    @BindView(R.id.txt_no_bookings)
    TextView txtNoBookings;
    @BindView(R.id.txt_no_bookings_allocated)
    TextView txtNoBookingsAllocated;
    @BindView(R.id.no_bookings_layout)
    RelativeLayout noBookingsLayout;
    @BindView(R.id.img_no_network)
    ImageView imgNoNetwork;
    @BindView(R.id.lbl_no_internet)
    TextView lblNoInternet;
    @BindView(R.id.txt_no_internet)
    TextView txtNoInternet;
    /**
     * Taken from the application instance in init; it stores the allocated count when the badge is
     * updated, and that count minus one when a ride starts.
     */
    SharedPreferencesRepository mPreferencesRepository;
    @BindView(R.id.no_internet_layout)
    RelativeLayout noInternetLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView, released in onDestroyView so the view
     * fields are set to null.
     */
    private Unbinder unbinder;
    View rootView;
    /**
     * isAPICallRequired is set true when the view is created and cleared by the first successful
     * list load, so setUpFragment fetches only until one load succeeds. isResumingFromOtherScreens
     * turns true on the first pause, so onResume fetches again only after a pause.
     * isBadgeDisplayRequired is raised by some broadcasts and cleared by the next successful load.
     */
    boolean isAPICallRequired = false, isResumingFromOtherScreens = false, isBadgeDisplayRequired = false;
    /**
     * Replaced on each successful load that has allocated bookings; onSuccessBookingDetails reads
     * its item count.
     */
    private BookingListAdapter bookingListAdapter;

    Typeface boldTypeFace, regTypeFace, mediumTypeFace;

    //Fragment factory method
    public static UpcomingBookingFragment newInstance() {
        // Takes no arguments and builds no bundle; all state is set up when the view is created.
        return new UpcomingBookingFragment();
    }

    /**
     * Inflate the fragment layout XML
     *
     * @param inflater           inflater object
     * @param container          layout container
     * @param savedInstanceState saved instance
     * @return Inflated view component
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming_bookings, container, false);
        // Binding must come before init, because init sets typefaces on the bound text views.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        // Set here so that the next setUpFragment call shows the progress view and fetches the
        // list.
        isAPICallRequired = true;
        return rootView;
    }

    /**
     * Initialize the required functions and operations of the fragment
     */
    void init() {
        try {
            //Default constructor for API Presenter and default methods invocation
            bookingsAPIContract = new BookingsAPIPresenter(getActivity(), this, getApplicationInstance());
            this.mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());
            regTypeFace = UIStyleUtils.setRegularFontType(getActivity());
            mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());
            txtNoBookings.setTypeface(boldTypeFace);
            txtNoBookingsAllocated.setTypeface(regTypeFace);
            lblNoInternet.setTypeface(boldTypeFace);
            txtNoInternet.setTypeface(regTypeFace);
            // The settings button has no field here; it is looked up only to set its font, and its
            // click is bound to openSettings by the binding class.
            Button btnSettings = rootView.findViewById(R.id.btnSettings);
            btnSettings.setTypeface(mediumTypeFace);

            //Defining local receiver to fetch notification service response
            IntentFilter filter = new IntentFilter();
            // The receiver checks for the booking-changed action first and reads extras only for
            // the other action.
            filter.addAction("com.jafexecutive.android.driverApp.broadcast");
            filter.addAction("com.caltelin.driverapp.ACTION_BOOKING_CHANGED");
            // Registered with requireContext on every view creation and removed in onDestroyView,
            // so at most one registration stays alive per view.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mNotificationReceiver, filter);

            // A swipe fetches again without the full-screen progress view; both the success and
            // failure callbacks call stopRefreshLoader to stop the spinner.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // show the loading icon
                    swipeRefreshLayout.setRefreshing(true);
                    //Fetching Latest Upcoming bookings
                    bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
                }
            });
        } catch (Exception ex) {
            // Failures are only logged, so if an early step throws, the later steps such as the
            // receiver and the swipe listener are skipped.
            Timber.i(ex);
        }
    }

    /**
     * Local broadcast implementation to handle notification data
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {

                    // A booking-changed broadcast fetches again without raising
                    // isBadgeDisplayRequired, so the badge count stays as it was on this path.
                    if (Objects.equals(intent.getAction(), "com.caltelin.driverapp.ACTION_BOOKING_CHANGED")) {
                        bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
                    } else {

                        // The other broadcasts carry their meaning in the "broadcast_intent"
                        // extra. Objects.equals handles a missing extra (null) without throwing,
                        // and values it does not know do nothing.
                        String action = intent.getStringExtra("broadcast_intent");

                        if (Objects.equals(action, "com.caltelin.driverapp.ACTION_BOOKING_CANCELLED") || Objects.equals(action, "refresh_booking")) {
                            //Pulling notification message to refresh upcoming bookings
                            isBadgeDisplayRequired = true;
                            bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
                        } else if (Objects.equals(action, "main_activity_refresh")) {
                            // "main_activity_refresh" leads to a fetch only when the "action"
                            // extra is "unallocated"; any other value is ignored.
                            if (Objects.equals(intent.getStringExtra("action"), "unallocated")) {
                                isBadgeDisplayRequired = true;
                                bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
                            }
                        }
                    }
                } catch (Exception ex) {
                    Timber.i(ex);
                }
            }
        }
    };

    /**
     * Button click action to navigate android device setting to network settings
     */
    @OnClick(R.id.btnSettings)
    void openSettings() {
        try {
            // Opens the system wireless settings with request code 101; if no activity can handle
            // the intent, the exception is logged.
            Intent intentNetworks = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivityForResult(intentNetworks, 101);
        } catch (Exception ex) {
            Timber.i(ex);
        }

    }

    /**
     * Overridden method of fragment callback to handle on fragment resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // A fetch happens only when MainActivity shows this fragment, it has been paused at least
        // once, and the device is online, so the first resume after creation does not fetch here.
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getActiveFragment() instanceof UpcomingBookingFragment) {
                if (isResumingFromOtherScreens) {
                    if (FunctionUtils.isInternetConnected(getActivity())) {
                        //Fetching Upcoming bookings
                        bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
                    }
                }
            }
        }
    }

    /**
     * Fragment callback for OnPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Set on the first pause and never reset, so every later resume can fetch.
        isResumingFromOtherScreens = true;
    }

    /**
     * Public method to pull the latest upcoming bookings
     */
    public void refreshUpcomingBookingList() {
        // Fetches without the progress view; the result goes to onSuccessBookingsList or
        // onFailureAPICall.
        bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
    }

    /**
     * Start ride API call to mobile service
     *
     * @param rideId id of the ride to start
     */
    public void startRide(String rideId) {
        try {
            //Checks if Driver’s mobile status is “Offline” or “On Break”.
            if (getApplicationInstance().getMobileState().getDriverStatus().equals("Offline")
                    || getApplicationInstance().getMobileState().getDriverStatus().equals("OnBreak")) {
                //Display an error message when OFFLINE or ONBREAK
                UIStyleUtils.showBannerToast(requireContext(), getString(R.string.cannot_start_ride_offline));
            } else {

                // checkDriverStart needs coordinates, which it gets as strings, e.g. 51.5 becomes
                // "51.5"; without a known location the driver sees the start error.
                if (getApplicationInstance().getLocation() != null) {

                    double latitude = getApplicationInstance().getLocation().getLatitude();
                    double longitude = getApplicationInstance().getLocation().getLongitude();
                    // This progress view is hidden again in onCanDriverStart or
                    // onCanDriverStartError.
                    UIStyleUtils.getInstance().showProgressingView(getActivity());
                    bookingsAPIContract.checkDriverStart(getApplicationInstance().getAccessToken(), rideId, String.valueOf(latitude), String.valueOf(longitude));
                } else {
                    UIStyleUtils.showBannerToast(requireContext(), getString(R.string.error_starting_ride));
                }
            }
        } catch (Exception ex) {
            Timber.i(ex);
            UIStyleUtils.showBannerToast(requireContext(), getString(R.string.common_error_message));
        }
    }

    /**
     * Method to setup upcoming bookings list using fragment itself or MainActivity
     */
    public void setUpFragment() {
        // When offline, the no-internet layout is shown and isAPICallRequired is left as it was,
        // so a later call will try again.
        if (FunctionUtils.isInternetConnected(getActivity())) {
            // Once a load has succeeded, the flag is false, and later calls while online do
            // nothing.
            if (isAPICallRequired) {
                UIStyleUtils.getInstance().showProgressingView(getActivity());
                bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
            }
        } else {
            //please connect internet
            noInternetLayout.setVisibility(View.VISIBLE);
            upcomingBookingListRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the allocated bookings of the fetched list and updates the badge count when required
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList) {
        // Presenter results can arrive after the fragment has left its activity; in that case all
        // UI work is skipped.
        if (!isActivityActive()) {
            return;
        }
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        stopRefreshLoader();
        // Cleared only here, on a successful load, so failed loads leave setUpFragment free to try
        // again.
        isAPICallRequired = false;
        try {
            // Hides the no-internet layout that setUpFragment may have shown before the data
            // arrived.
            noInternetLayout.setVisibility(View.GONE);
            // An empty response takes the else branch, where the badge is set to 0. A non-empty
            // response with no allocated bookings also shows the empty layout and, when the flag
            // is set, sets the badge and the stored count to 0.
            if (bookingsResponseList.size() > 0) {
                upcomingBookingListRecyclerView.setVisibility(View.VISIBLE);
                /*
                Keep only the bookings with Allocated status
                 */
                List<BookingsResponse> allocatedBookingList = new ArrayList<>();
                for (int i = 0; i < bookingsResponseList.size(); i++) {
                    // Only an exact "Allocated" status is kept; a null status throws and is caught
                    // below. For example, 5 bookings with 2 allocated give an adapter of 2 and, if
                    // requested, a badge of 2.
                    if (bookingsResponseList.get(i).getBookingStatus().equals("Allocated")) {
                        allocatedBookingList.add(bookingsResponseList.get(i));
                    }
                }
                if (allocatedBookingList.size() > 0) { //Assigned Booking List will have Booking with isAllocated status(should ignore other status bookings)
                    // A new adapter and layout manager are built on each load; the current list is
                    // not updated in place.
                    bookingListAdapter = new BookingListAdapter("upcoming", allocatedBookingList, this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    upcomingBookingListRecyclerView.setLayoutManager(linearLayoutManager);
                    noBookingsLayout.setVisibility(View.GONE);
                    upcomingBookingListRecyclerView.setAdapter(bookingListAdapter);
                    // The badge and the stored count change only when a broadcast asked for it;
                    // the flag is cleared so plain refreshes after that leave the badge alone.
                    if (isBadgeDisplayRequired) {
                        ((MainActivity) getActivity()).setBookingBadgeCount("upcoming", allocatedBookingList.size());
                        this.mPreferencesRepository.setUpcomingBookingCount(allocatedBookingList.size());
                        isBadgeDisplayRequired = false;
                    }
                } else {       //Show Upcoming Bookings No Data Found Layout
                    upcomingBookingListRecyclerView.setVisibility(View.GONE);
                    noBookingsLayout.setVisibility(View.VISIBLE);
                    if (isBadgeDisplayRequired) {
                        ((MainActivity) getActivity()).setBookingBadgeCount("upcoming", 0);
                        this.mPreferencesRepository.setUpcomingBookingCount(0);
                        isBadgeDisplayRequired = false;
                    }
                }
            } else {//Show Upcoming Bookings No Data Found Layout
                upcomingBookingListRecyclerView.setVisibility(View.GONE);
                noBookingsLayout.setVisibility(View.VISIBLE);
                if (isBadgeDisplayRequired) {
                    ((MainActivity) getActivity()).setBookingBadgeCount("upcoming", bookingsResponseList.size());
                    this.mPreferencesRepository.setUpcomingBookingCount(bookingsResponseList.size());
                    isBadgeDisplayRequired = false;
                }
            }
        } catch (Exception ex) {
            // Exceptions are logged, and the views stay in whatever state they had reached.
            Timber.i(ex);
        }
    }

    /**
     * Copies the fetched booking details into the ride flow and opens the ride flow screen
     */
    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetailsResponse) {
        try {
            if (!isActivityActive()) {
                return;
            }
            // Copies the detail fields onto the RideFlowDetails chosen in onStartButtonClick; the
            // fields not set here keep the values from the list item.
            rideFlowDetails.setLanraTro(bookingDetailsResponse.getLanraTro());
            rideFlowDetails.setSignatureRequired(bookingDetailsResponse.getSignatureRequired());
            rideFlowDetails.setPassengerSignatureImageUrl(bookingDetailsResponse.getPassengerSignatureImageUrl());
            rideFlowDetails.setPassenger(bookingDetailsResponse.getPassenger());
            rideFlowDetails.setPassengerNotificationPhone(bookingDetailsResponse.getPassengerNotificationPhone());
            rideFlowDetails.setAdjustments(bookingDetailsResponse.getAdjustments());
            rideFlowDetails.setWaitingTotal(bookingDetailsResponse.getWaitingTotal());
            rideFlowDetails.setExtras(bookingDetailsResponse.getExtras());
            rideFlowDetails.setWaitingTime(bookingDetailsResponse.getWaitingTime());
            rideFlowDetails.setBookedDateTime(bookingDetailsResponse.getBookedDateTime());

            // The ride flow details, the on-ride flag and the current booking are all set before
            // the ride flow screen is opened.
            getApplicationInstance().setRideFlowDetails(rideFlowDetails);
            getApplicationInstance().setIsOnRide(true);
            getApplicationInstance().getMobileState().setCurrentBooking(new CurrentBooking(bookingDetailsResponse));
            // The stored count leaves out the started booking, e.g. 3 listed bookings store 2; the
            // check keeps an empty adapter from storing -1.
            if (bookingListAdapter.getItemCount() > 0) {
                this.mPreferencesRepository.setUpcomingBookingCount(bookingListAdapter.getItemCount() - 1);
            }

            getCab9Analytics().logStartRideEvent("UpcomingBookings");
            ((MainActivity) requireActivity()).openRideFlowScreen(bookingDetailsResponse.getId());
        } catch (Exception ex) {
            // If any step throws, the exception is logged and the ride flow screen is not opened.
            Timber.i(ex);
        }
    }

    /**
     * A failed fetch hides both loaders and shows the empty layout, not the no-internet one;
     * isAPICallRequired stays as it was, so setUpFragment tries again.
     */
    @Override
    public void onFailureAPICall(String errorMessage) {
        if (!isActivityActive()) {
            return;
        }
        try {
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
            stopRefreshLoader();
            upcomingBookingListRecyclerView.setVisibility(View.GONE);
            noBookingsLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Asks for confirmation before setting the booking en route, or tells the driver it is too early to start
     */
    @Override
    public void onCanDriverStart(boolean canStart) {

        if (!isActivityActive()) {
            return;
        }

        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        // Only when the driver agrees in the dialog is the status update sent, and it uses the id
        // from the stored rideFlowDetails, not the tripID passed to startRide.
        if (canStart) {

            UIStyleUtils.DialogActionCallBacks dialog = new UIStyleUtils.DialogActionCallBacks() {
                @Override
                public void onAgreed() {
                    super.onAgreed();

                    // Hidden again in onBookingStatusSuccess or onBookingStatusFailure.
                    UIStyleUtils.getInstance().showProgressingView(getActivity());
                    bookingsAPIContract.updateBookingStatus(
                            getApplicationInstance().getAccessToken(),
                            rideFlowDetails.getId(),
                            "EnRoute To Passenger");
                }
            };


            UIStyleUtils.showActionAlertDialog(
                    getActivity(),
                    getString(R.string.are_you_sure),
                    getString(R.string.update_booking_en_route),
                    getString(R.string.title_confirm),
                    getString(R.string.title_cancel),
                    dialog);
        } else {
            // A false result means it is too early to start this ride.
            UIStyleUtils.showBannerToast(requireContext(), getString(R.string.early_start_ride_msg));
        }
    }

    /**
     * Hides the progress view shown by startRide and shows the common error message when the start
     * check fails.
     */
    @Override
    public void onCanDriverStartError() {

        if (!isActivityActive()) {
            return;
        }

        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(requireContext(), getString(R.string.common_error_message));
    }

    @Override
    public void onBookingStatusSuccess(String status) {
        if (!isActivityActive()) {
            return;
        }
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        // Only "EnRoute To Passenger" goes on to fetch the booking details; any other status just
        // hides the progress view.
        if (status.equals("EnRoute To Passenger")) {
            // A new presenter is built before the details fetch; it still reports to this
            // fragment, so the details arrive in onSuccessBookingDetails.
            this.bookingsAPIContract = new BookingsAPIPresenter(getActivity(), this, this.getApplicationInstance());
            bookingsAPIContract.fetchBookingDetails(getApplicationInstance().getAccessToken(),
                    this.rideFlowDetails.getId());
        }
    }

    /**
     * Shows the message the presenter passed in as it is, after hiding the progress view from the
     * confirm action.
     */
    @Override
    public void onBookingStatusFailure(String message) {
        if (!isActivityActive()) {
            return;
        }
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(requireContext(), message);
    }

    /**
     * Called by the adapter when a start button is pressed; the details are stored first because
     * the later callbacks read them.
     */
    @Override
    public void onStartButtonClick(String tripID, RideFlowDetails rideFlowDetails) {
        this.rideFlowDetails = rideFlowDetails;
        startRide(tripID);
    }

    /**
     * Passes the details, the visibility value and the booking type unchanged to MainActivity as
     * one Triple.
     */
    @Override
    public void onShowBookingDetail(RideFlowDetails rideFlowDetails, int rideVisibility, String bookingType) {
        ((MainActivity) requireActivity()).openBookingDetailScreen(new Triple<>(rideFlowDetails, rideVisibility, bookingType));
    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypesList) {
    }

    @Override
    public void onAPISuccess() {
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
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpensesList) {
    }

    @Override
    public void onAddExpense(String expenseId) {
    }

    @Override
    public void onSignatureUpload(String message) {
    }

    @Override
    public void onDriverAcknowledge(String message) {
    }

    @Override
    public void onBookingOfferActionSuccess(String message) {
    }

    @Override
    public void onCompleteAsDirectedBooking(String message) {
    }

    @Override
    public void onBookingOfferActionFailure(String message, String bookingId) {
    }

    @Override
    public void onLanraTroBookingCreated(String message) {
    }

    @Override
    public void onLanraTroBookingUpdate(String message) {
    }

    @Override
    public void onLanraTroBookingFailure(String message) {
    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {
    }

    @Override
    public void onRatingPassenger(boolean isSuccess) {
    }

    /**
     * Method to stop the refresh configuration on swipe refresh layout
     */
    void stopRefreshLoader() {
        try {
            // The null check covers calls made after unbind has set the field to null.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Overridden method of fragment callback to handle on fragment destroyed view
     */
    @Override
    public void onDestroyView() {
        // Unbinding sets the view fields to null, and removing the receiver right after stops
        // broadcasts from reaching this fragment without views.
        unbinder.unbind();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mNotificationReceiver);
        super.onDestroyView();
    }

    /**
     * Boolean status function to check the current activity is active or not
     *
     * @return boolean status of activity
     */
    boolean isActivityActive() {
        // Every presenter callback checks this first; it tests only whether the fragment is
        // attached to an activity.
        return getActivity() != null;
    }
}
