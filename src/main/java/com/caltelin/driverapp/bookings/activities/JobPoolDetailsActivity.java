/*
 * Shows one job-pool booking handed over in the launching Intent and lets the driver accept it or
 * bid on it. onCreate reads the screen type and the booking, then sets up the action button. init
 * builds the two API presenters, registers a local broadcast receiver, and starts the network
 * calls: an availability check for archived jobs, booking details, and a price when none is known.
 * It then reaches loadData through setUpTypeFace. Presenter callbacks later fill in passenger and
 * bag counts, update the price, show or hide the action button, or close the screen after an offer
 * succeeds. Every step reads the shared intentType and biddingJobs fields, so they must be set
 * before init runs.
 */
package com.caltelin.driverapp.bookings.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.adapters.BookingTagsRecyclerAdapter;
import com.caltelin.driverapp.bookings.adapters.JobPoolViaStopsRecyclerAdapter;
import com.caltelin.driverapp.bookings.contract.BiddingsAPIContract;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.fragments.BiddingBottomSheetDialog;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingTags;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.models.JobsBookingStops;
import com.caltelin.driverapp.bookings.presenter.BiddingsAPIPresenter;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.VerticalSpaceItemDecoration;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.RecyclerViewGridSpacing;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Serves as the view for both presenters and as the listener for the bidding bottom sheet. Only
 * the callbacks with bodies change the screen: booking details, bid offer, bid availability and
 * bidding price.
 */
public class JobPoolDetailsActivity extends BaseActivity implements BiddingsAPIPresenter.ViewInteract,
        BiddingBottomSheetDialog.UpdateJobsListListener, BookingsAPIPresenter.ViewInteract {

    @BindView(R.id.toolbar_booking_details)
    Toolbar toolbar;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.booking_route_img)
    ImageView bookingRouteImg;
    @BindView(R.id.txt_booking_date)
    TextView txtBookingDate;
    @BindView(R.id.txt_pickup_time)
    TextView txtPickupTime;
    @BindView(R.id.txt_pickup)
    TextView txtPickup;
    @BindView(R.id.txt_drop)
    TextView txtDrop;
    @BindView(R.id.txt_notes)
    TextView txtNotes;
    @BindView(R.id.txt_flightNo)
    TextView txtFlightNo;
    @BindView(R.id.txt_arriving_from)
    TextView txtArrivingFrom;
    @BindView(R.id.img_payment_type)
    ImageView imgPaymentType;
    @BindView(R.id.txt_passengerName)
    TextView txtPassengerName;
    @BindView(R.id.txt_passengersNo)
    TextView txtPassengersNo;
    @BindView(R.id.txt_bagsNo)
    TextView txtBagsNo;
    @BindView(R.id.txt_vehicleType)
    TextView txtVehicleType;
    @BindView(R.id.txt_commission)
    TextView txtCommission;
    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;
    @BindView(R.id.lbl_commission)
    TextView lblCommission;
    @BindView(R.id.lbl_pickup)
    TextView lblPickup;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    /*Fonts*/

    Typeface boldTypeFace, regTypeFace, semiBoldTypeFace, mediumTypeFace;

    @BindView(R.id.lbl_distance)
    TextView lblDistance;
    @BindView(R.id.lbl_pickup_time)
    TextView lblPickupTime;
    @BindView(R.id.lbl_passengerName)
    TextView lblPassengerName;
    @BindView(R.id.lbl_vehicleType)
    TextView lblVehicleType;
    @BindView(R.id.lbl_arriving_from)
    TextView lblArrivingFrom;
    @BindView(R.id.lbl_drop)
    TextView lblDrop;
    @BindView(R.id.lbl_notes)
    TextView lblNotes;
    @BindView(R.id.lbl_payment_mode)
    TextView lblPaymentMode;
    @BindView(R.id.lbl_flight_no)
    TextView lblFlightNo;
    @BindView(R.id.txtBookingLocalId)
    TextView txtBookingLocalId;
    @BindView(R.id.upcoming_booking_card_view_1)
    CardView upcomingBookingCardView1;
    @BindView(R.id.upcoming_booking_card_view_2)
    CardView upcomingBookingCardView2;
    @BindView(R.id.img_progressBar)
    ProgressBar imgProgressBar;
    @BindView(R.id.via_stops_recycler_view)
    RecyclerView viaStopsRecyclerView;
    @BindView(R.id.btn_startRide)
    Button btnStartRide;
    @BindView(R.id.flight_info_layout)
    LinearLayout flightInfoLayout;
    @BindView(R.id.via_layout)
    LinearLayout viaLayout;
    @BindView(R.id.notes_info_layout)
    LinearLayout notesInfoLayout;
    @BindView(R.id.txt_booking_type)
    TextView txtBookingType;
    @BindView(R.id.lbl_expenses)
    TextView lblExpenses;
    @BindView(R.id.btn_addExpense)
    Button btnAddExpense;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.expenses_list_recyclerView)
    RecyclerView expensesListRecyclerView;
    @BindView(R.id.expenses_card_view)
    CardView expensesCardView;
    @BindView(R.id.img_flight)
    ImageView imgFlight;
    @BindView(R.id.img_notes)
    ImageView imgNotes;
    @BindView(R.id.pax_layout)
    LinearLayout paxLayout;
    @BindView(R.id.bax_layout)
    LinearLayout baxLayout;
    @BindView(R.id.lbl_bagsNo)
    TextView lblBagsNo;
    @BindView(R.id.lbl_passengersNo)
    TextView lblPassengersNo;
    @BindView(R.id.tags_list_recycler_view)
    RecyclerView tagsListRecyclerView;
    @BindView(R.id.tags_label_view)
    LinearLayout tagsLabelView;
    @BindView(R.id.lbl_tags)
    TextView lblTags;

    /**
     * Screen mode from the Intent's "type" extra. "new", "recent" and "nearby" show the action
     * button at once, while "archived" shows it only after the server confirms the booking can
     * still be bid on.
     */
    String intentType;
    Gson gson;
    LoginResponse loginResponseData;
    /**
     * The booking being shown, deserialized from the "job_detail" extra. It is the single source
     * for every view on this screen and for the booking id sent in each API call.
     */
    JobPoolBidding biddingJobs;
    BiddingsAPIContract biddingsAPIContract;
    BookingsAPIContract bookingsAPIContract;
    SharedPreferencesRepository mPreferencesRepository;
    NotificationBroadCastReceiver notificationBroadCastReceiver;
    JobPoolViaStopsRecyclerAdapter viaStopsRecyclerAdapter;
    BookingTagsRecyclerAdapter tagsRecyclerAdapter;

    /**
     * Token taken from the application instance in init. It is passed to every presenter call and
     * to the bidding sheet.
     */
    String accessToken;
    /**
     * Listens on the app-wide local broadcast action and closes this screen when an "unallocated"
     * event names the booking on display. Any exception thrown while reading the extras is logged,
     * and the screen stays open.
     */
    private class NotificationBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getStringExtra("action").equals("unallocated")) {
                        // Ids are compared case-insensitively, so the same id with different
                        // letter case still closes the screen.
                        if(intent.getStringExtra("bookingId").equalsIgnoreCase(biddingJobs.getId())){
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                Timber.i(e);
            }

        }
    }

    /**
     * Inflates the shared booking-details layout and binds the views with ButterKnife, which must
     * happen before any view field is touched. It then reads the Intent and decides whether the
     * action button shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        ButterKnife.bind(this);
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);

        if (getIntent()!=null) {
            Intent intent = getIntent();
            intentType = intent.getStringExtra("type");
            biddingJobs = (JobPoolBidding) intent.getSerializableExtra("job_detail");

            // List-based modes show the button immediately. For auction bookings the label carries
            // the current amount, so an amount of 25.0 reads "Bid for less than 25.0", and without
            // an amount the label is generic. Non-auction bookings get the plain accept label.
            if(intentType.equals("new") || intentType.equals("recent") || intentType.equals("nearby")){
                btnStartRide.setVisibility(View.VISIBLE);
                if(biddingJobs.getIsAuctionBooking()){
                    if(biddingJobs.getAmount() != null){
                        btnStartRide.setText("Bid for less than " + biddingJobs.getAmount());
                    }else{
                        btnStartRide.setText("Bid for this booking");
                    }
                }else{
                    btnStartRide.setText(getResources().getString(R.string.button_accept_booking));
                }

            }else {
                // Covers "archived" and any other type; for archived jobs,
                // onSuccessBookingAvailableToBid may show the button again later.
                btnStartRide.setVisibility(View.GONE);
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last because it depends on intentType, biddingJobs and the bound views set above.
        init();
    }

    /**
     * Prepares state and presenters, starts the network requests whose replies arrive through the
     * ViewInteract callbacks, fills the static fields, and wires the action button.
     */
    void init() {
        mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
        // The passenger name is always hidden on this screen, whatever the booking holds.
        lblPassengerName.setVisibility(View.GONE);
        txtPassengerName.setVisibility(View.GONE);
        gson = new Gson();
        // Restores the cached login reply from shared preferences by parsing its stored JSON with
        // Gson.
        String myLoginResponse = mPreferencesRepository.getStringValue("login_response");
        loginResponseData = gson.fromJson(myLoginResponse, LoginResponse.class);
        accessToken = getApplicationInstance().getAccessToken();

        // Each presenter gets this activity as its view, so every reply lands in one of the
        // callback methods below.
        biddingsAPIContract = new BiddingsAPIPresenter(this, this,
                getApplicationInstance());

        bookingsAPIContract = new BookingsAPIPresenter(this, this,
                getApplicationInstance());

        // Registered here and unregistered in onDestroy; both use the same receiver instance so
        // the pair matches.
        notificationBroadCastReceiver = new NotificationBroadCastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver((notificationBroadCastReceiver),
                new IntentFilter("com.jafexecutive.android.driverApp.broadcast"));

        // Archived jobs get a blocking progress view while the server is asked whether bidding is
        // still open. onSuccessBookingAvailableToBid or onFailureBookingAvailableToBid hides it
        // again.
        if (intentType.equals("archived") ) {
            UIStyleUtils.getInstance().showProgressingView(this);
            biddingsAPIContract.checkBookingAvailableToBid(accessToken, biddingJobs.getId());
        }
        // The reply goes to onSuccessBookingDetails, which fills passenger and bag counts that the
        // job-pool model does not carry.
        bookingsAPIContract.fetchBookingDetails(accessToken, biddingJobs.getId());
        // A price is fetched only when the job has neither a set amount nor a calculated price,
        // and the answer arrives in onSuccessBiddingPrice. Otherwise the set amount wins over the
        // calculated one and is shown with two decimals in the default locale after the currency
        // symbol string, so 12.5 becomes that symbol followed by "12.50".
        if (biddingJobs.getAmount() == null  && biddingJobs.getCalculatedPrice() == null) {
            biddingsAPIContract.getBiddingBookingPrice(accessToken, biddingJobs.getId(), 0, null);
        } else {
            if (biddingJobs.getAmount() != null) {
                txtCommission.setText(getString(R.string.pound_symbol) + String.format("%.2f", biddingJobs.getAmount()));
            } else if (biddingJobs.getCalculatedPrice() != null) {
                txtCommission.setText(getString(R.string.pound_symbol) + String.format("%.2f", biddingJobs.getCalculatedPrice()));
            }
        }
        bookingsAPIContract.fetchBookingDetails(accessToken, biddingJobs.getId());
        // setUpTypeFace ends by calling loadData, so the booking fields are filled as part of this
        // call.
        setUpTypeFace();
        /**
         * Listener to handle click action of button
         */

        btnStartRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (intentType.equals("archived")  || intentType.equals("new")
                            || intentType.equals("recent") || intentType.equals("nearby")) {

                        // Auction bookings open the bidding sheet with the job, the token and a
                        // flag asking it to finish this screen. Other bookings send an offer
                        // straight away at the job's listed amount, with the result arriving in
                        // onSuccessBidOffer or onFailureBidOffer.
                        if(biddingJobs.getIsAuctionBooking()) {
                            Bundle args = new Bundle();
                            args.putSerializable("data", biddingJobs);
                            args.putString("token", JobPoolDetailsActivity.this.accessToken);
                            args.putBoolean("finishCurrentActivity", true);
                            BiddingBottomSheetDialog bottomSheetDialogFragment = new BiddingBottomSheetDialog(JobPoolDetailsActivity.this);
                            bottomSheetDialogFragment.setArguments(args);
                            bottomSheetDialogFragment.show(getSupportFragmentManager(), "BiddingBottomSheet");
                        }else{
                            UIStyleUtils.getInstance().showProgressingView(JobPoolDetailsActivity.this);
                            biddingsAPIContract.setBidOfferOnBooking(accessToken, biddingJobs.getAmount(), biddingJobs.getId());
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
    }

    /**
     * Loads four typefaces and applies them by role: regular for labels, semi-bold for most
     * values, bold for date, time, price and counts, and medium for buttons and the expenses
     * header. The final loadData call makes this the step that fills the screen.
     */
    void setUpTypeFace() {
        boldTypeFace = UIStyleUtils.setBoldFontType(this);
        regTypeFace = UIStyleUtils.setRegularFontType(this);
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
        mediumTypeFace = UIStyleUtils.setMediumFontType(this);
        /*Setting up Typeface to textViews*/
        txtBookingLocalId.setTypeface(semiBoldTypeFace);
        txtBookingDate.setTypeface(boldTypeFace);
        txtPickupTime.setTypeface(boldTypeFace);
        txtBookingType.setTypeface(regTypeFace);
        lblPickupTime.setTypeface(regTypeFace);
        lblPassengerName.setTypeface(regTypeFace);
        txtPassengerName.setTypeface(semiBoldTypeFace);
        lblPickup.setTypeface(regTypeFace);
        txtPickup.setTypeface(semiBoldTypeFace);
        lblFlightNo.setTypeface(regTypeFace);
        txtFlightNo.setTypeface(semiBoldTypeFace);
        lblArrivingFrom.setTypeface(regTypeFace);
        txtArrivingFrom.setTypeface(semiBoldTypeFace);
        lblDrop.setTypeface(regTypeFace);
        txtDrop.setTypeface(semiBoldTypeFace);
        lblNotes.setTypeface(regTypeFace);
        txtNotes.setTypeface(semiBoldTypeFace);
        lblDistance.setTypeface(regTypeFace);
        txtDistance.setTypeface(semiBoldTypeFace);
        lblPaymentMode.setTypeface(regTypeFace);
        txtPaymentMode.setTypeface(semiBoldTypeFace);
        lblCommission.setTypeface(regTypeFace);
        txtCommission.setTypeface(boldTypeFace);
        btnStartRide.setTypeface(mediumTypeFace);
        btnAddExpense.setTypeface(mediumTypeFace);
        lblExpenses.setTypeface(mediumTypeFace);
        lblVehicleType.setTypeface(regTypeFace);
        txtVehicleType.setTypeface(semiBoldTypeFace);
        lblPassengersNo.setTypeface(regTypeFace);
        txtPassengersNo.setTypeface(boldTypeFace);
        lblBagsNo.setTypeface(regTypeFace);
        txtBagsNo.setTypeface(boldTypeFace);
        lblTags.setTypeface(regTypeFace);
        loadData();
    }

    /**
     * Copies the booking into the views. A null booking, or any exception outside the tags block,
     * swaps in the error screen through FunctionUtils.
     */
    void loadData() {
        if (biddingJobs != null) {
            mainLayout.setVisibility(View.VISIBLE);
            try {
                txtBookingLocalId.setText("# " + biddingJobs.getLocalId());
                if(biddingJobs.getVehicleType()!=null)
                txtVehicleType.setText(biddingJobs.getVehicleType());
                // The route image is made square, with both sides set to the display width in
                // pixels.
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);
                bookingRouteImg.setLayoutParams(parms);
                // The image loads only for a non-empty URL. The progress bar is hidden on both
                // load outcomes, and a failed load shows the map placeholder instead.
                if (biddingJobs.getImageUrl() != null && !biddingJobs.getImageUrl().equals(""))
                    Picasso.get()
                            .load(biddingJobs.getImageUrl())
                            .into(bookingRouteImg, new Callback() {
                                @Override
                                public void onSuccess() {
                                    imgProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    imgProgressBar.setVisibility(View.GONE);
                                    bookingRouteImg.setImageResource(R.drawable.ic_map_placeholder);
                                }
                            });

                // Parses the booking time as an ISO-8601 date-time with offset. A parse failure
                // lands in the outer catch and shows the error screen.
                OffsetDateTime offsetDateTimeBooking = OffsetDateTime.parse(biddingJobs.getBookedDateTime());
                String bookDate = DateTimeFormatter
                        .ofPattern("dd MMM yyyy")
                        .format(offsetDateTimeBooking);
                // The date uses a fixed day, short month and year pattern, while the time follows
                // the user's preference through Utils. The offset is dropped first, so the clock
                // time shown is the one written in the booking text.
                String bookTime = Utils.getBookingFormattedTimeBasedOnPrefs(
                        getApplicationContext(),
                        offsetDateTimeBooking.toLocalDateTime(), false);

                txtPickupTime.setText(bookTime);

                txtBookingDate.setText(bookDate);
                // The first stop is the pickup and the last is the drop-off. An empty stop list
                // throws at get(0) and ends in the error screen through the outer catch.
                if (biddingJobs.getBookingStops()!=null) {
                    if (!biddingJobs.getAsDirected()) {
                        if (biddingJobs.getBookingStops().get(0).getStopSummary() != null)
                            txtPickup.setText(biddingJobs.getBookingStops().get(0).getStopSummary());
                        else
                            txtPickup.setText(getString(R.string.not_available));
                        // With a single stop, lastStop is 0, so pickup and drop-off show the same
                        // summary.
                        int lastStop = biddingJobs.getBookingStops().size() - 1;
                        if (biddingJobs.getBookingStops().get(lastStop).getStopSummary() != null)
                            txtDrop.setText(biddingJobs.getBookingStops().get(lastStop).getStopSummary());
                        else
                            txtDrop.setText(getString(R.string.not_available));

                        // Only stops between the first and last count as via points. With four
                        // stops, indices 1 and 2 go into the via list and 0 and 3 stay as pickup
                        // and drop-off.
                        if (biddingJobs.getBookingStops().size() > 2) {
                            viaLayout.setVisibility(View.VISIBLE);
                            List<JobsBookingStops> mVisitingPointsList = new ArrayList<>();
                            for (int i = 1; i < biddingJobs.getBookingStops().size() - 1; i++) {
                                mVisitingPointsList.add(biddingJobs.getBookingStops().get(i));
                            }
                            viaStopsRecyclerAdapter = new JobPoolViaStopsRecyclerAdapter(this, mVisitingPointsList);
                            LinearLayoutManager visitingPointsLayoutManager = new LinearLayoutManager(JobPoolDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
                            viaStopsRecyclerView.setLayoutManager(visitingPointsLayoutManager);
                            // Adds 40 units of vertical spacing between via rows.
                            VerticalSpaceItemDecoration mHeaderItemDecoration = new VerticalSpaceItemDecoration(40);
                            viaStopsRecyclerView.addItemDecoration(mHeaderItemDecoration);
                            viaStopsRecyclerView.setAdapter(viaStopsRecyclerAdapter);
                        }
                    } else {
                        if (biddingJobs.getBookingStops().get(0).getStopSummary() != null)
                            txtPickup.setText(biddingJobs.getBookingStops().get(0).getStopSummary());
                        else
                            txtPickup.setText(getString(R.string.not_available));
                        // As-directed bookings have no fixed destination, so the drop-off shows a
                        // fixed label and no via list is built.
                        txtDrop.setText(getResources().getString(R.string.label_as_directed));
                    }
                }
                // The estimated distance is rounded to the nearest whole mile before display, so
                // 12.5 shows as "13mi" and 12.4 as "12mi".
                int distancMile = (int) Math.round((biddingJobs.getEstimatedDistance()));
                txtDistance.setText(distancMile + "mi");

                txtPaymentMode.setText(biddingJobs.getPaymentMethod());

                // Checks run in order: "OnAccount" is matched ignoring case, then "Cash" and
                // "Card" are matched as case-sensitive substrings. A method containing both words
                // takes the cash branch, and any other value is shown as its raw text with a
                // generic icon on the cash background.
                if(biddingJobs.getPaymentMethod().equalsIgnoreCase("OnAccount")) {
                    txtBookingType.setText(getString(R.string.label_on_account));
                    imgPaymentType.setImageResource(R.drawable.ic_account_balance);
                    imgPaymentType.setBackground(getDrawable(R.drawable.bg_on_account_payment));
                }
                else if(biddingJobs.getPaymentMethod().contains("Cash")) {
                    txtBookingType.setText(getString(R.string.label_cash_booking));
                    imgPaymentType.setImageResource(R.drawable.ic_payments_cash);
                    imgPaymentType.setBackground(getDrawable(R.drawable.bg_cash_payment));
                }
                else if(biddingJobs.getPaymentMethod().contains("Card")) {
                    txtBookingType.setText(getString(R.string.label_card_booking));
                    imgPaymentType.setImageResource(R.drawable.ic_payment_card);
                    imgPaymentType.setBackground(getDrawable(R.drawable.bg_card_payment));
                }
                else {
                    txtBookingType.setText(biddingJobs.getPaymentMethod());
                    imgPaymentType.setImageResource(R.drawable.ic_panaroma_horizontal);
                    imgPaymentType.setBackground(getDrawable(R.drawable.bg_cash_payment));
                }

                // The flight section appears only when a flight info id is present, and then the
                // flight number and origin must both be non-null.
                if (biddingJobs.getFlightInfoId() != null) {
                    flightInfoLayout.setVisibility(View.VISIBLE);
                    txtFlightNo.setText((biddingJobs.getFlightNumber().toString()));
                    txtArrivingFrom.setText((biddingJobs.getOrigin().toString()));
                }
                // Notes appear only when non-null and non-empty.
                if (biddingJobs.getDriverNotes() != null && !biddingJobs.getDriverNotes().equals("")) {
                    notesInfoLayout.setVisibility(View.VISIBLE);
                    txtNotes.setText(biddingJobs.getDriverNotes().toString());
                }
                // Has its own try so that a failure in tags only skips the tags section instead of
                // replacing the whole screen with the error view.
                try {
                    if (biddingJobs.getBookingTags() != null && biddingJobs.getBookingTags().size() > 0) {
                        tagsListRecyclerView.setVisibility(View.VISIBLE);
                        tagsLabelView.setVisibility(View.VISIBLE);
                        lblTags.setVisibility(View.VISIBLE);
                        List<BookingTags> mTagsList = new ArrayList<>();
                        for (int i = 0; i < biddingJobs.getBookingTags().size(); i++) {
                            mTagsList.add(biddingJobs.getBookingTags().get(i));
                        }
                        tagsRecyclerAdapter = new BookingTagsRecyclerAdapter(this, mTagsList);
                        // Three or more tags are laid out in two horizontal rows; one or two tags
                        // use a single row.
                        if (mTagsList.size() > 2) {
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                            tagsListRecyclerView.setLayoutManager(layoutManager);
                        } else {
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            tagsListRecyclerView.setLayoutManager(layoutManager);
                        }
                        RecyclerViewGridSpacing decorator = new RecyclerViewGridSpacing(getApplicationContext(), R.dimen.size_4);
                        tagsListRecyclerView.addItemDecoration(decorator);
                        tagsListRecyclerView.setAdapter(tagsRecyclerAdapter);
                    }
                } catch (Exception e) {
                    Timber.i(e);
                }
            } catch (Exception es) {
                Timber.i(es);
                FunctionUtils.getInstance().showErrorScreen(this, true);
            }
        } else {
            FunctionUtils.getInstance().showErrorScreen(this, true);
        }
    }

    @Override
    public void onSuccessBiddingsList(List<JobPoolBidding> jobsList) {

    }

    @Override
    public void onSuccessBidSubmitted(String response) {

    }

    @Override
    public void onSuccessArchivedList(List<JobPoolBidding> jobsList) {

    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsList) {

    }

    @Override
    public void onAPISuccess() {

    }

    @Override
    public void onFailureAPICall(String errorMessage) {

    }

    /**
     * Shows passenger and bag counts only for values the server returned; a null reply or a null
     * count leaves that section as it is. The empty-string concatenation turns each count into
     * text.
     */
    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {
        if (bookingDetails != null) {
            try {
                if (bookingDetails.getPax() != null) {
                    paxLayout.setVisibility(View.VISIBLE);
                    txtPassengersNo.setText(bookingDetails.getPax() + "");
                }
                if (bookingDetails.getBax() != null) {
                    baxLayout.setVisibility(View.VISIBLE);
                    txtBagsNo.setText(bookingDetails.getBax() + "");

                }
            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpenses) {

    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypes) {

    }

    @Override
    public void onAddStopSuccess() {

    }

    @Override
    public void onAddExpense(String response) {

    }

    @Override
    public void onRatingPassenger(boolean Successful) {

    }

    @Override
    public void onEditStopFailure() {

    }

    @Override
    public void onAmendStopSuccess() {

    }

    @Override
    public void onSuccessBookingArchived(String response) {

    }

    @Override
    public void onFailureBookingArchive(String errorMessage) {

    }

    @Override
    public void onDriverAcknowledge(String response) {

    }

    @Override
    public void onCanDriverStart(boolean isFailure) {

    }

    @Override
    public void onCanDriverStartError() {

    }

    @Override
    public void onLanraTroBookingCreated(String response) {

    }

    @Override
    public void onLanraTroBookingUpdate(String response) {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete response) {

    }

    @Override
    public void onLanraTroBookingFailure(String errorMessage) {

    }

    @Override
    public void onSignatureUpload(String response) {

    }

    @Override
    public void onCompleteAsDirectedBooking(String response) {

    }

    @Override
    public void onBookingOfferActionSuccess(String response) {

    }

    @Override
    public void onBookingOfferActionFailure(String errorMessage, String bookingId) {
        
    }

    @Override
    public void onBookingStatusSuccess(String response) {
        
    }

    @Override
    public void onBookingStatusFailure(String errorMessage) {
        
    }

    /**
     * Hides the progress view started by the accept click, then closes the screen once the offer
     * is accepted.
     */
    @Override
    public void onSuccessBidOffer(String response) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        finish();
    }

    /**
     * Hides the progress view and shows the server message as a banner, or a generic message when
     * it is null or empty. The screen stays open so the driver can retry.
     */
    @Override
    public void onFailureBidOffer(String errorMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        errorMessage = StringUtils.isNullOrEmpty(errorMessage)
                ? getResources().getString(R.string.common_error_message)
                : errorMessage;
        UIStyleUtils.showBannerToast(getApplicationContext(), errorMessage);
    }

    @Override
    public void updateJobList() {

    }

    @Override
    public void onSuccessNearByJobs(List<JobPoolBidding> nearByJobs) {

    }

    @Override
    public void onSuccessRecentBiddingList(List<JobPoolBidding> jobsList) {

    }

    @Override
    public void onSuccessNewBiddingsList(List<JobPoolBidding> jobsList) {

    }

    /**
     * Reply to the archived-mode check started in init. If bidding is open, the button is restored
     * with the same labels onCreate uses; if not, it stays hidden and an alert with a single OK
     * button explains why.
     */
    @Override
    public void onSuccessBookingAvailableToBid(boolean isAvailable) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        if(isAvailable){
            btnStartRide.setVisibility(View.VISIBLE);
            if(biddingJobs.getIsAuctionBooking()){
                if(biddingJobs.getAmount() != null){
                    btnStartRide.setText("Bid for less than " + biddingJobs.getAmount());
                }else{
                    btnStartRide.setText("Bid for this booking");
                }
            }else{
                btnStartRide.setText(getResources().getString(R.string.button_accept_booking));
            }
        }else{
            btnStartRide.setVisibility(View.GONE);
            UIStyleUtils.showAlertDialog(this,
                    "",
                    "This booking is not open to Bid",
                    "OK",
                    "",
                    false);

        }
    }

    /**
     * Only the progress view is cleared, so an archived job keeps the hidden button set in
     * onCreate.
     */
    @Override
    public void onFailureBookingAvailableToBid(String errorMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
    }

    /**
     * Unlike the formatted price in init, this shows the raw Double without a currency symbol or
     * fixed decimals, so 12.5 reads "12.5". A null price shows the not-available text.
     */
    @Override
    public void onSuccessBiddingPrice(Double calculatedPrice, Integer biddingPosition, JobPoolCategory jobPoolCategory) {
        if(calculatedPrice!=null) {
            txtCommission.setText(calculatedPrice + "");
        }
        else {
            txtCommission.setText(getString(R.string.not_available));
        }
    }

    /**
     * Any pricing failure shows the not-available text; the error message and position are
     * ignored.
     */
    @Override
    public void onFailureBiddingPrice(String errorMessage, Integer biddingPosition, JobPoolCategory jobPoolCategory) {
        txtCommission.setText(getString(R.string.not_available));

    }

    /**
     * Public hook that closes this screen from outside the activity.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Unregisters the receiver added in init so broadcasts stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
    }
}
