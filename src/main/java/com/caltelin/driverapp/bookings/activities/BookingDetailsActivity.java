/*
 * Shows one booking's details to a driver and lets them act on it: acknowledge the job, start the
 * ride, add expenses, capture a passenger signature and take a card payment through SumUp.
 * onCreate reads the RideFlowDetails, position and type extras and picks the history or the
 * standard layout from the type string. init then asks BookingsAPIPresenter for the booking, and
 * the presenter answers through the ViewInteract callbacks. onSuccessBookingDetails either renders
 * the data or, once a ride start was confirmed, hands the booking back to the caller. The
 * bookingType string ("history", "upcoming" or anything else) decides which views and actions
 * appear, and mBookingDetails, replaced by every details response, feeds the toolbar title, the
 * broadcast receiver and the payment methods.
 */
package com.caltelin.driverapp.bookings.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.adapters.AdjustmentBreakupItemsRecyclerAdapter;
import com.caltelin.driverapp.bookings.adapters.BookingExtrasItemsRecyclerAdapter;
import com.caltelin.driverapp.bookings.adapters.BookingTagsRecyclerAdapter;
import com.caltelin.driverapp.bookings.adapters.ExpensesListRecyclerAdapter;
import com.caltelin.driverapp.bookings.adapters.ViaStopsRecyclerAdapter;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.fragments.AddExpenseFragment;
import com.caltelin.driverapp.bookings.fragments.SignatureBottomSheetDialog;
import com.caltelin.driverapp.bookings.models.Adjustment;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingExtras;
import com.caltelin.driverapp.bookings.models.BookingStop;
import com.caltelin.driverapp.bookings.models.BookingTags;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.VerticalSpaceItemDecoration;
import com.caltelin.driverapp.common.models.CurrentBooking;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.RecyclerViewGridSpacing;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.sumup.AsyncUpdateSumUpPaymentStatus;
import com.caltelin.driverapp.sumup.OnSumUpPaymentStatusUpdateListener;
import com.caltelin.driverapp.sumup.SumUpPaymentService;
import com.caltelin.driverapp.sumup.UpdateSumUpPaymentRequest;
import com.caltelin.driverapp.sumup.UpdateSumUpPaymentResponse;
import com.excel.cab9.driversapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Acts as the presenter's ViewInteract, so every server answer for this screen arrives as one of
 * the overridden callbacks below, including the many it leaves empty.
 */
public class BookingDetailsActivity extends BaseActivity implements BookingsAPIPresenter.ViewInteract {


    /**
     * Runs after AsyncUpdateSumUpPaymentStatus has sent the payment result. Refetching sends the
     * new data through onSuccessBookingDetails and setBookingData, so checks such as
     * isPaymentCompleted in showSumUpRequestPaymentBtn see the updated booking. isRideStarted is
     * false on this path unless a ride start has already succeeded.
     */
    private final OnSumUpPaymentStatusUpdateListener mSumUpPaymentUpdateListener = new OnSumUpPaymentStatusUpdateListener() {
        @Override
        public void onSumUpPaymentStatusUpdate(UpdateSumUpPaymentResponse paymentPersistedResponse) {
            // Refresh Booking Data
            bookingsAPIContract.fetchBookingDetails(accessToken, bookingId);
        }
    };

    /**
     * Registered in init and unregistered in onDestroy; it finishes the screen when this booking
     * is unallocated elsewhere.
     */
    NotificationBroadCastReceiver notificationBroadCastReceiver;
    /**
     * The four typefaces are loaded in onCreate before init runs, because setUpTypeFace and
     * setUpViewsForHistory apply them straight away.
     */
    Typeface boldTypeFace;
    Typeface regTypeFace;
    Typeface semiBoldTypeFace;
    Typeface mediumTypeFace;
    //Api Presenter
    BookingsAPIContract bookingsAPIContract;
    /**
     * Latest booking returned by the presenter; it stays null until the first details call
     * succeeds, so setToolbarTitle(false), the broadcast receiver and the SumUp methods depend on
     * that call having completed.
     */
    BookingDetails mBookingDetails;
    @BindView(R.id.toolbar_booking_details)
    Toolbar toolbar;
    /**
     * Shown only for "upcoming" bookings; init hides it for every other type.
     */
    @BindView(R.id.btn_startRide)
    Button btnStartRide;
    /**
     * Made visible by setBookingData only when an upcoming booking needs a hard acknowledgement
     * that has not been given yet, and hidden again by onDriverAcknowledge on the expected reply.
     */
    @BindView(R.id.btn_ack)
    Button btnAck;

    //Toolbar Views
    @BindView(R.id.txtBookingLocalId)
    TextView txtBookingLocalId;
    @BindView(R.id.signature_layout)
    LinearLayout signatureLayout;
    @BindView(R.id.txt_booking_date)
    TextView txtBookingDate;
    /**
     * Despite its id, this view holds the payment category label ("on account", "cash", "card" or
     * the raw method) that setBookingData picks.
     */
    @BindView(R.id.txt_booking_type)
    TextView txtPaymentType;
    @BindView(R.id.img_payment_type)
    ImageView imgPaymentType;

    //Route Views
    @BindView(R.id.booking_route_img)
    ImageView bookingRouteImg;
    @BindView(R.id.txt_pickup_time)
    TextView txtPickupTime;
    @BindView(R.id.txt_pickup)
    TextView txtPickup;
    @BindView(R.id.txt_drop)
    TextView txtDrop;
    @BindView(R.id.via_layout)
    LinearLayout viaLayout;
    @BindView(R.id.waiting_time_layout)
    RelativeLayout waitingTimeLayout;

    //Passenger Views
    @BindView(R.id.txt_passengerName)
    TextView txtPassengerName;

    //Flight Views
    @BindView(R.id.flight_info_layout)
    LinearLayout flightInfoLayout;
    @BindView(R.id.txt_flightNo)
    TextView txtFlightNo;
    @BindView(R.id.txt_arriving_from)
    TextView txtArrivingFrom;
    /**
     * Kept hidden until onSuccessBookingDetails arrives, so no half-filled details appear while
     * the request is in flight.
     */
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    /**
     * Read from the application in init and passed to every presenter call and to
     * AddExpenseFragment.
     */
    String accessToken;
    LoginResponse loginResponseData;
    @BindView(R.id.notes_info_layout)
    LinearLayout notesInfoLayout;
    @BindView(R.id.txt_notes)
    TextView txtNotes;
    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_commission)
    TextView txtCommission;
    @BindView(R.id.txt_vehicleType)
    TextView txtVehicleType;
    //Ride Flow Update Buttons
    @BindView(R.id.btn_addExpense)
    Button btnAddExpense;

    /**
     * Filled only by onSuccessBookingExpenses, which init requests for history bookings alone.
     */
    @BindView(R.id.expenses_list_recyclerView)
    RecyclerView expensesListRecyclerView;

    @BindView(R.id.lbl_flight_no)
    TextView lblFlightNo;
    @BindView(R.id.lbl_arriving_from)
    TextView lblArrivingFrom;
    @BindView(R.id.lbl_drop)
    TextView lblDrop;
    @BindView(R.id.lbl_notes)
    TextView lblNotes;
    @BindView(R.id.lbl_distance)
    TextView lblDistance;
    @BindView(R.id.lbl_payment_mode)
    TextView lblPaymentMode;
    @BindView(R.id.lbl_commission)
    TextView lblCommission;
    @BindView(R.id.lbl_pickup_time)
    TextView lblPickupTime;
    @BindView(R.id.lbl_passengerName)
    TextView lblPassengerName;
    @BindView(R.id.lbl_pickup)
    TextView lblPickup;
    @BindView(R.id.lbl_expenses)
    TextView lblExpenses;
    @BindView(R.id.lbl_vehicleType)
    TextView lblVehicleType;

    /**
     * Opens the signature bottom sheet; showAddSignatureView and showAddedSignatureView toggle it
     * against the captured image.
     */
    @BindView(R.id.floating_btn_add_signature)
    FloatingActionButton floatingActionAddSignButton;
    @BindView(R.id.lbl_signature)
    TextView lblSignature;
    @BindView(R.id.txt_add_signature)
    TextView txtAddSign;
    /**
     * Shows either the bitmap just uploaded (onSignatureUpload) or the signature URL from the
     * server (setBookingData).
     */
    @BindView(R.id.signature_img_view)
    ImageView signatureImgView;
    @BindView(R.id.expenses_layout)
    LinearLayout expensesLayout;
    Gson gson;
    SharedPreferencesRepository mPreferencesRepository;
    ExpensesListRecyclerAdapter expensesListRecyclerAdapter;
    @BindView(R.id.img_notes)
    ImageView imgNotes;
    Fragment expenseFragment;
    /**
     * Keeps the bytes passed to uploadSignature so onSignatureUpload can decode and show them
     * after the server accepts the upload; the response itself is only a message string.
     */
    byte[] savedSignatureImage;
    @BindView(R.id.waiting_cost_layout)
    LinearLayout waitingCostLayout;
    @BindView(R.id.lbl_waiting_cost)
    TextView lblWaitingCost;
    @BindView(R.id.lbl_waiting_time)
    TextView lblWaitingTime;
    @BindView(R.id.txt_waiting_cost)
    TextView txtWaitingCost;
    @BindView(R.id.lbl_tags)
    TextView lblTags;
    @BindView(R.id.lbl_clientName)
    TextView lblClientName;
    @BindView(R.id.txt_clientName)
    TextView txtClientName;
    /**
     * Layout manager, spacing and adapter are set in setBookingData once tags are present.
     */
    @BindView(R.id.tags_list_recycler_view)
    RecyclerView tagsListRecyclerView;
    BookingTagsRecyclerAdapter tagsRecyclerAdapter;
    ViaStopsRecyclerAdapter viaStopsRecyclerAdapter;
    @BindView(R.id.via_stops_recycler_view)
    RecyclerView viaStopsRecyclerView;
    /**
     * Covers the route image while Picasso loads it and is hidden on success, on error and when no
     * URL is given.
     */
    @BindView(R.id.img_progressBar)
    ProgressBar imgProgressBar;
    @BindView(R.id.lbl_bagsNo)
    TextView lblBagsNo;
    @BindView(R.id.txt_bagsNo)
    TextView txtBagsNo;
    @BindView(R.id.txt_passengersNo)
    TextView txtPassengersNo;
    @BindView(R.id.lbl_passengersNo)
    TextView lblPassengersNo;
    @BindView(R.id.img_flight)
    ImageView imgFlight;
    @BindView(R.id.upcoming_booking_card_view_1)
    CardView upcomingBookingCardView1;
    @BindView(R.id.upcoming_booking_card_view_2)
    CardView upcomingBookingCardView2;
    @BindView(R.id.add_signature_card_view)
    CardView signatureCardView;
    @BindView(R.id.expenses_card_view)
    CardView expensesCardView;
    @BindView(R.id.tags_label_view)
    LinearLayout tagsLabelView;
    @BindView(R.id.pax_layout)
    LinearLayout paxLayout;
    @BindView(R.id.bax_layout)
    LinearLayout baxLayout;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    //History Booking Views
    CardView costBreakdownCard;
    /**
     * The history-only views are not ButterKnife-bound; setUpViewsForHistory looks them up because
     * they exist only in the history layout, so for other booking types they stay null.
     */
    CardView driverCommissionCard;
    TextView lblCostBeakDown;
    TextView lblActualCost;
    TextView txtActualCost;
    TextView lblTotalWaitingCost;
    TextView txtTotalWaitingCost;
    TextView lblTaxesAmount;
    TextView lblTotal;
    TextView txtTotal;
    TextView lblDriverCommission;
    RecyclerView adjustmentsRecyclerView;
    RecyclerView extrasRecyclerView;
    BookingExtrasItemsRecyclerAdapter extrasItemsRecyclerAdapter;
    AdjustmentBreakupItemsRecyclerAdapter adjustmentBreakupItemsRecyclerAdapter;
    /**
     * Starts as the object passed in EXTRA_BOOKING_DETAIL. For non-upcoming bookings
     * setBookingData replaces it with one built from the server response and stores it on the
     * application, and navigateToRideFlow rebuilds it again before leaving.
     */
    RideFlowDetails rideFlowDetails;
    TextView lblWaiting;
    TextView txtWaiting;
    RelativeLayout rlTaxesNCharges;
    /**
     * Defaults to "", so a missing type extra is treated like neither "history" nor "upcoming" and
     * hides both the start and the expense actions.
     */
    String bookingType = "";
    /**
     * Intent extra keys shared with callers; EXTRA_BOOKING_ID also names the booking id in the
     * result intent that navigateToRideFlow returns.
     */
    public static final String EXTRA_BOOKING_DETAIL = "bookings";
    public static final String EXTRA_BOOKING_POSITION = "position";
    public static final String EXTRA_BOOKING_ID = "booking_id";
    public static final String EXTRA_BOOKING_TYPE = "type";

    /**
     * Taken from the RideFlowDetails extra and used for every presenter call made by this screen.
     */
    String bookingId;
    int position;
    /**
     * Set in onBookingStatusSuccess after the booking is marked EnRoute, so the next details
     * response goes to navigateToRideFlow instead of being rendered here.
     */
    boolean isRideStarted = false;

    /**
     * Created lazily by initializeSumUpPaymentService the first time the payment button becomes
     * eligible; until then it stays null.
     */
    private SumUpPaymentService mSumUpPaymentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the base activity set itself up before this screen reads extras or touches
        // application state.
        super.onCreate(savedInstanceState);
        try {

            // Asks the shared utils to make the status and navigation bars transparent for this
            // activity.
            getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra must be a serialized RideFlowDetails, since getId is called on it
                // straight away; without it the cast or the next line throws and onCreate stops in
                // the catch.
                rideFlowDetails = (RideFlowDetails) extras.getSerializable(EXTRA_BOOKING_DETAIL);
                bookingId = rideFlowDetails.getId();
                position = extras.getInt(EXTRA_BOOKING_POSITION);
                bookingType = extras.getString(EXTRA_BOOKING_TYPE);

            }
            boldTypeFace = UIStyleUtils.setBoldFontType(this);
            regTypeFace = UIStyleUtils.setRegularFontType(this);
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
            mediumTypeFace = UIStyleUtils.setMediumFontType(this);
            // The layout has to be chosen before ButterKnife.bind, which resolves every @BindView
            // id against whichever layout was inflated, so both layouts need those ids.
            if (bookingType.equals("history"))
                setContentView(R.layout.activity_history_booking_details);
            else
                setContentView(R.layout.activity_booking_details);
            ButterKnife.bind(this);
            // Routes the toolbar's up arrow to onBackPressed, which finishes the screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Runs after bind because init and the methods it calls use the bound views and the
            // typefaces loaded above.
            init();
        } catch (Exception e) {
            // Any failure here, including missing extras, is only logged and the activity stays on
            // screen.
            Timber.i(e);
        }
    }

    /**
     * Builds the presenter, reads the stored login response and access token, registers the
     * broadcast receiver, adjusts the actions for the booking type and starts the details request;
     * the order matters because the request needs the token and the presenter.
     */
    void init() {
        try {
            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            bookingsAPIContract = new BookingsAPIPresenter(this, this, getApplicationInstance());
            gson = new Gson();
            // The login response is stored as JSON under "login_response" and parsed back with
            // Gson into LoginResponse.
            String loginDataResponse = mPreferencesRepository.getStringValue("login_response");
            loginResponseData = gson.fromJson(loginDataResponse, LoginResponse.class);
            accessToken = getApplicationInstance().getAccessToken();
            notificationBroadCastReceiver = new BookingDetailsActivity.NotificationBroadCastReceiver();
            // Listens on a local broadcast action name; LocalBroadcastManager only delivers
            // intents sent inside this app process.
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationBroadCastReceiver,
                    new IntentFilter("com.jafexecutive.android.driverApp.broadcast"));

            // History bookings get the extra views and an expenses request, upcoming ones only the
            // start button, and any other type neither the start button nor expenses.
            if (bookingType.equals("history")) {
                btnStartRide.setVisibility(View.GONE);
                setUpViewsForHistory();
                fetchDriverExpenses();
            } else if (bookingType.equals("upcoming")) {
                btnStartRide.setVisibility(View.VISIBLE);
                btnAddExpense.setVisibility(View.GONE);
                expensesCardView.setVisibility(View.GONE);
            } else {
                btnStartRide.setVisibility(View.GONE);
                btnAddExpense.setVisibility(View.GONE);
                expensesCardView.setVisibility(View.GONE);
            }
            // The progress view stays up until onSuccessBookingDetails or onFailureAPICall hides
            // it.
            UIStyleUtils.getInstance().showProgressingView(BookingDetailsActivity.this);
            bookingsAPIContract.fetchBookingDetails(accessToken, bookingId);
            setUpTypeFace();

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Applies the preloaded typefaces to the bound labels and values. In init it runs after
     * setUpViewsForHistory, so it sets lblCommission a second time.
     */
    void setUpTypeFace() {
        txtBookingLocalId.setTypeface(semiBoldTypeFace);
        txtBookingDate.setTypeface(boldTypeFace);
        txtPickupTime.setTypeface(boldTypeFace);
        txtPaymentType.setTypeface(regTypeFace);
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
        lblSignature.setTypeface(mediumTypeFace);
        txtAddSign.setTypeface(mediumTypeFace);
        lblVehicleType.setTypeface(regTypeFace);
        txtVehicleType.setTypeface(semiBoldTypeFace);
        btnAck.setTypeface(mediumTypeFace);
        lblWaitingCost.setTypeface(semiBoldTypeFace);
        txtWaitingCost.setTypeface(boldTypeFace);
        lblClientName.setTypeface(regTypeFace);
        txtClientName.setTypeface(semiBoldTypeFace);
        lblPassengersNo.setTypeface(regTypeFace);
        txtPassengersNo.setTypeface(semiBoldTypeFace);
        lblBagsNo.setTypeface(regTypeFace);
        txtBagsNo.setTypeface(semiBoldTypeFace);
        lblTags.setTypeface(regTypeFace);
    }

    /**
     * Looks up the views that only the history layout contains and styles them. Because
     * setTypeface is called on each lookup straight away, it relies on the history layout having
     * been inflated in onCreate.
     */
    void setUpViewsForHistory() {
        costBreakdownCard = findViewById(R.id.cost_breakdown_card);
        lblCostBeakDown = findViewById(R.id.lbl_cost_break_down);
        lblActualCost = findViewById(R.id.lbl_actual_cost);
        txtActualCost = findViewById(R.id.txt_actual_cost);
        // The label is found under the txt_total_waiting_time id and the amount under
        // txt_waiting_cost; setUpCostBreakDown fills both.
        lblTotalWaitingCost = findViewById(R.id.txt_total_waiting_time);
        txtTotalWaitingCost = findViewById(R.id.txt_waiting_cost);
        lblTaxesAmount = findViewById(R.id.lbl_booking_detail_taxes_amount);
        lblTotal = findViewById(R.id.lbl_total);
        txtTotal = findViewById(R.id.txt_total);
        lblDriverCommission = findViewById(R.id.lbl_driver_commission);
        adjustmentsRecyclerView = findViewById(R.id.adjustments_list_recyclerView);
        extrasRecyclerView = findViewById(R.id.extras_list_recyclerView);
        lblWaiting = findViewById(R.id.lbl_waiting);
        txtWaiting = findViewById(R.id.txt_waiting);
        driverCommissionCard = findViewById(R.id.driver_commission_card);
        rlTaxesNCharges = findViewById(R.id.rl_taxes_n_charges);
        lblCostBeakDown.setTypeface(boldTypeFace);
        lblActualCost.setTypeface(regTypeFace);
        txtActualCost.setTypeface(boldTypeFace);
        lblTotalWaitingCost.setTypeface(regTypeFace);
        txtTotalWaitingCost.setTypeface(boldTypeFace);
        lblTaxesAmount.setTypeface(boldTypeFace);
        lblTotal.setTypeface(boldTypeFace);
        txtTotal.setTypeface(boldTypeFace);
        lblDriverCommission.setTypeface(boldTypeFace);
        lblCommission.setTypeface(semiBoldTypeFace);
        lblWaiting.setTypeface(regTypeFace);
        txtWaiting.setTypeface(boldTypeFace);
    }


    /**
     * Asks for confirmation first; only onAgreed shows progress and calls the presenter, whose
     * reply comes back in onDriverAcknowledge. Cancel and deny only run the default callbacks.
     */
    @OnClick(R.id.btn_ack)
    void acknowledgeBooking() {
        try {
            UIStyleUtils.DialogActionCallBacks uiCallBacks = new UIStyleUtils.DialogActionCallBacks() {
                public void onAgreed() {
                    super.onAgreed();

                    UIStyleUtils.getInstance().showProgressingView(BookingDetailsActivity.this);
                    bookingsAPIContract.acknowledgeBooking(accessToken, bookingId);

                }

                public void onCanceled() {
                    super.onCanceled();
                }

                public void onDenied() {
                    super.onDenied();

                }
            };
            UIStyleUtils.showActionAlertDialog(BookingDetailsActivity.this, "Please Confirm",
                    "On clicking this button, you are acknowledging the job.", getString(R.string.title_confirm), getString(R.string.title_cancel), uiCallBacks);

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * A ride can start only when the driver status is neither "Offline" nor "OnBreak" (exact,
     * case-sensitive match) and a location is known. The presenter's answer arrives in
     * onCanDriverStart or onCanDriverStartError.
     */
    @OnClick(R.id.btn_startRide)
    void startRide() {
        try {
            if (!getApplicationInstance().getMobileState().getDriverStatus().equals("Offline") && !getApplicationInstance().getMobileState().getDriverStatus().equals("OnBreak")) {
                if (getApplicationInstance().getLocation() != null) {
                    // Coordinates go to checkDriverStart as decimal strings, for example 51.5
                    // becomes "51.5".
                    double latitude = getApplicationInstance().getLocation().getLatitude();
                    double longitude = getApplicationInstance().getLocation().getLongitude();
                    UIStyleUtils.getInstance().showProgressingView(this);
                    bookingsAPIContract.checkDriverStart(accessToken, bookingId, String.valueOf(latitude), String.valueOf(longitude));

                } else
                    UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.error_starting_ride));
            } else
                UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.cannot_start_ride_offline));
        } catch (Exception e) {
            Timber.i(e);
            // Any exception, such as a missing mobile state, shows the common error banner instead
            // of starting the ride.
            UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.common_error_message));
        }
    }

    /**
     * Places AddExpenseFragment in the expense container with the token and booking id as
     * arguments under the keys "accessToken" and "bookingId". It is added to the back stack, but
     * onBackPressed finishes the activity directly.
     */
    @OnClick(R.id.btn_addExpense)
    void addExpense() {
        try {
            expenseFragment = new AddExpenseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("accessToken", accessToken);
            bundle.putString("bookingId", bookingId);
            expenseFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.expense_fragment_container, expenseFragment, expenseFragment.getClass().getSimpleName()).addToBackStack(null).commit();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @OnClick(R.id.floating_btn_add_signature)
    void addSignature() {
        initSignatureView();
    }

    /**
     * The result arrives in onSuccessBookingExpenses; in this class it is requested only from init
     * for history bookings.
     */
    public void fetchDriverExpenses() {

        bookingsAPIContract.getBookingExpenses(accessToken, bookingId);
    }

    /**
     * Opens the signature bottom sheet with the "bookingDetails" source string and a null second
     * argument; captured bytes are uploaded through uploadSignature.
     */
    void initSignatureView() {
        SignatureBottomSheetDialog signatureBottomDialog = new SignatureBottomSheetDialog("bookingDetails", null);
        signatureBottomDialog.show(getSupportFragmentManager(), "SignatureBottomSheet");

    }

    /**
     * Keeps the bytes so onSignatureUpload can show them, then sends them to the server with the
     * booking id.
     */
    public void uploadSignature(byte[] capturedImage) {
        savedSignatureImage = capturedImage;
        UIStyleUtils.getInstance().showProgressingView(this);
        bookingsAPIContract.updatePassengerSignature(accessToken, bookingId, capturedImage);
    }

    /**
     * Stores the response first, so later callbacks and the payment methods read the newest data,
     * then either renders it or, after a confirmed ride start, leaves for the ride flow.
     */
    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {
        mBookingDetails = bookingDetails;
        UIStyleUtils.getInstance().hideProgressingView(this);
        mainLayout.setVisibility(View.VISIBLE);
        if (!isRideStarted)
            setBookingData(bookingDetails);
        else
            navigateToRideFlow(bookingDetails);
    }

    /**
     * State for a booking that needs a signature and has none yet: the prompt and add button show
     * and the image is hidden.
     */
    void showAddSignatureView() {
        signatureCardView.setVisibility(View.VISIBLE);
        signatureImgView.setVisibility(View.GONE);
        txtAddSign.setVisibility(View.VISIBLE);
        floatingActionAddSignButton.setVisibility(View.VISIBLE);
    }

    /**
     * State once a signature exists: the image shows and the add prompt and button are hidden.
     */
    void showAddedSignatureView() {
        signatureCardView.setVisibility(View.VISIBLE);
        signatureImgView.setVisibility(View.VISIBLE);
        txtAddSign.setVisibility(View.GONE);
        floatingActionAddSignButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in init and cancels Picasso requests tagged with
        // this class, which covers the route image load; the signature loads carry no tag.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
        Picasso.get().cancelTag(BookingDetailsActivity.class);
    }

    /**
     * Any presenter failure routed here hides the progress view and opens the shared error screen.
     */
    @Override
    public void onFailureAPICall(String failureMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        FunctionUtils.getInstance().showErrorScreen(this, true);
    }

    /**
     * A null or empty list leaves the expenses list and card hidden. A non-empty one gets a new
     * adapter and a vertical layout manager on every call.
     */
    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpenses) {
        if (bookingExpenses != null && bookingExpenses.size() > 0) {
            expensesListRecyclerView.setVisibility(View.VISIBLE);
            expensesCardView.setVisibility(View.VISIBLE);
            expensesListRecyclerAdapter = new ExpensesListRecyclerAdapter(this, bookingExpenses);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            expensesListRecyclerView.setLayoutManager(linearLayoutManager);
            expensesListRecyclerView.setAdapter(expensesListRecyclerAdapter);
        }
    }

    /**
     * An upload counts as failed only when the response text contains "Error"; that text is shown
     * as a banner, and any other response displays the saved bytes.
     */
    @Override
    public void onSignatureUpload(String response) {
        try {
            UIStyleUtils.getInstance().hideProgressingView(this);
            if (response.contains("Error"))
                UIStyleUtils.showBannerToast(getApplicationContext(), response);
            else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(savedSignatureImage, 0, savedSignatureImage.length);
                // The signature is scaled to a fixed 200 by 150 pixels without filtering before it
                // is displayed.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, false);
                signatureImgView.setImageBitmap(scaledBitmap);
                signatureImgView.setVisibility(View.VISIBLE);
                floatingActionAddSignButton.setVisibility(View.GONE);
                txtAddSign.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * When the server allows the start, the driver confirms once more and the booking is set to
     * "EnRoute To Passenger". Otherwise a dialog explains the early start, and nothing else
     * changes.
     */
    @Override
    public void onCanDriverStart(boolean canStart) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        if (canStart) {
            UIStyleUtils.DialogActionCallBacks uiCallBacks = new UIStyleUtils.DialogActionCallBacks() {
                public void onAgreed() {
                    super.onAgreed();

                    UIStyleUtils.getInstance().showProgressingView(BookingDetailsActivity.this);
                    // The status text must match the string onBookingStatusSuccess compares, or
                    // the ride flow never opens; the id comes from rideFlowDetails, not from the
                    // bookingId field.
                    bookingsAPIContract.updateBookingStatus(accessToken, rideFlowDetails.getId(), "EnRoute To Passenger");

                }

                public void onCanceled() {
                    super.onCanceled();
                }

                public void onDenied() {
                    super.onDenied();

                }
            };
            UIStyleUtils.showActionAlertDialog(BookingDetailsActivity.this, "Are you sure?", "This booking will be marked EnRoute.", getString(R.string.title_confirm), getString(R.string.title_cancel), uiCallBacks);
        } else {
            UIStyleUtils.showAlertDialog(BookingDetailsActivity.this, getString(R.string.early_start_ride_msg), "", getString(R.string.title_ok), "", false);
        }
    }

    /**
     * Called when the start check itself fails; the progress view is hidden and a generic banner
     * is shown.
     */
    @Override
    public void onCanDriverStartError() {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.common_error_message));
    }

    /**
     * Only the "EnRoute To Passenger" reply continues: the local status becomes "OnRoute", the
     * booking is fetched again, and isRideStarted sends that response to navigateToRideFlow.
     */
    @Override
    public void onBookingStatusSuccess(String bookingStatus) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        if (bookingStatus.equals("EnRoute To Passenger")) {
            rideFlowDetails.setBookingStatus("OnRoute");
            UIStyleUtils.getInstance().showProgressingView(BookingDetailsActivity.this);
            bookingsAPIContract.fetchBookingDetails(accessToken, bookingId);
            isRideStarted = true;
        }
    }

    /**
     * Shows the server's failure message as it is; no state changes.
     */
    @Override
    public void onBookingStatusFailure(String failureMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), failureMessage);
    }

    /**
     * Every reply is shown as a banner, but the acknowledge button hides only on an exact match
     * with the success sentence, so any other wording leaves it visible.
     */
    @Override
    public void onDriverAcknowledge(String acknowledgeApiResponse) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), acknowledgeApiResponse);
        if (acknowledgeApiResponse.equals("You have Acknowledged the job")) {
            btnAck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddExpense(String addExpenseResponse) {
    }

    /**
     * Swaps the toolbar text between the add-expense title and "# " plus the local id; the false
     * branch needs mBookingDetails to be loaded.
     */
    public void setToolbarTitle(boolean isExpense) {
        if (isExpense)
            txtBookingLocalId.setText(getString(R.string.label_add_expense));
        else
            txtBookingLocalId.setText("# " + mBookingDetails.getLocalId());
    }

    /**
     * Fills every section from one response. An exception in the main body logs it, finishes the
     * activity and shows the error screen, while tag rendering has its own try so a bad tag list
     * only skips the tags.
     */
    void setBookingData( BookingDetails bookingDetails) {
        try {
            // Upcoming bookings keep the RideFlowDetails from the intent; other types rebuild it
            // from the response so the history cost breakdown and the application's ride state use
            // server values.
            if (!bookingType.equals("upcoming")) {
                rideFlowDetails = new RideFlowDetails(bookingDetails);
                getApplicationInstance().setRideFlowDetails(rideFlowDetails);
            }
            txtBookingLocalId.setText("# " + bookingDetails.getLocalId());
            if (bookingDetails.getPassenger() != null)
                txtPassengerName.setText(bookingDetails.getPassenger().getFirstname() + " " + bookingDetails.getPassenger().getSurname());
            // The acknowledge button appears only if the booking is upcoming, hard acknowledgement
            // is required, the status is not "Completed" (case-insensitive) and driverAck is
            // explicitly false; a null flag at either level keeps it hidden.
            if (bookingType.equals("upcoming")) {
                Boolean doesDriverHardAcknowledge = bookingDetails.getDoesDriverHardAcknowledge();
                if (doesDriverHardAcknowledge != null) {
                    if (!bookingDetails.getBookingStatus().equalsIgnoreCase("Completed") && doesDriverHardAcknowledge) {
                        Boolean driverAcknowledge = bookingDetails.getDriverAck();
                        if (driverAcknowledge != null && !driverAcknowledge) {
                            btnAck.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Client name is never shown on history bookings or when Utils reports it disabled,
            // and stays hidden when the name is null.
            if (!bookingType.equals("history") && !Utils.isClientNameDisabled()) {
                if (bookingDetails.getClientName() != null) {
                    lblClientName.setVisibility(View.VISIBLE);
                    txtClientName.setVisibility(View.VISIBLE);
                    txtClientName.setText(bookingDetails.getClientName() + "");
                }
            }
            // Passenger and bag counts show only when present; the + "" turns the number into
            // text, for example 3 becomes "3".
            if (bookingDetails.getPax() != null) {
                paxLayout.setVisibility(View.VISIBLE);
                txtPassengersNo.setText(bookingDetails.getPax() + "");
            }
            if (bookingDetails.getBax() != null) {
                baxLayout.setVisibility(View.VISIBLE);
                txtBagsNo.setText(bookingDetails.getBax() + "");
            }
            if (bookingDetails.getVehicleType() != null)
                txtVehicleType.setText(bookingDetails.getVehicleType() + "");

            // Sizes the route image as a square of the display width, for example 1080 pixels wide
            // gives a 1080 by 1080 image.
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams routeLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            bookingRouteImg.setLayoutParams(routeLayoutParams);
            // The load is tagged with this class so onDestroy can cancel it; both the error
            // callback and an empty URL fall back to the map placeholder.
            if (bookingDetails.getImageUrl() != null && !bookingDetails.getImageUrl().equals(""))
                Picasso.get().load(bookingDetails.getImageUrl()).tag(BookingDetailsActivity.class).into(bookingRouteImg,
                        new Callback() {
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
            else {
                imgProgressBar.setVisibility(View.GONE);
                bookingRouteImg.setImageResource(R.drawable.ic_map_placeholder);
            }

            // The booked time is parsed as an ISO offset date-time and shown as a "dd MMM yyyy"
            // date, while the time text comes from Utils using user preferences and whether this
            // is a history booking.
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(bookingDetails.getBookedDateTime());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
            final String bookedDate = formatter.format(offsetDateTime);

            String bookedTime = Utils.getBookingFormattedTimeBasedOnPrefs(getApplicationContext(), offsetDateTime.toLocalDateTime(), Objects.equals(bookingType, "history"));
            txtPickupTime.setText(bookedTime);
            txtBookingDate.setText(bookedDate);


            // The first stop is the pickup and the last is the drop; anything between becomes a
            // via stop. With four stops, index 0 is the pickup, index 3 the drop, and indexes 1
            // and 2 fill the via list.
            if (bookingDetails.getBookingStops() != null) {
                if (bookingDetails.getBookingStops().size() > 1) {
                    if (bookingDetails.getBookingStops().get(0).getStopSummary() != null)
                        txtPickup.setText(bookingDetails.getBookingStops().get(0).getStopSummary());
                    else
                        txtPickup.setText(getString(R.string.not_available));
                    int lastIndex = bookingDetails.getBookingStops().size() - 1;
                    if (bookingDetails.getBookingStops().get(lastIndex).getStopSummary() != null) {
                        txtDrop.setText(bookingDetails.getBookingStops().get(lastIndex).getStopSummary());
                    } else
                        txtDrop.setText(getString(R.string.not_available));

                    if (bookingDetails.getBookingStops().size() > 2) {
                        viaLayout.setVisibility(View.VISIBLE);
                        List<BookingStop> viaStopList = new ArrayList<>();
                        // The loop runs from index 1 up to size minus 2, so the pickup and the
                        // drop are left out of the via list.
                        for (int i = 1; i < bookingDetails.getBookingStops().size() - 1; i++) {
                            viaStopList.add(bookingDetails.getBookingStops().get(i));
                        }
                        viaStopsRecyclerAdapter = new ViaStopsRecyclerAdapter(this, viaStopList);
                        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        viaStopsRecyclerView.setLayoutManager(linearLayoutManager);
                        // Via rows get a vertical spacing of 40 through
                        // VerticalSpaceItemDecoration.
                        VerticalSpaceItemDecoration verticalSpaceItemDecoration =
                                new VerticalSpaceItemDecoration(40);
                        viaStopsRecyclerView.addItemDecoration(verticalSpaceItemDecoration);
                        viaStopsRecyclerView.setAdapter(viaStopsRecyclerAdapter);
                    }
                } else {
                    // With a single stop there is no drop stop, so the drop text shows the "as
                    // directed" label when getAsDirected is true and "not available" otherwise.
                    if (bookingDetails.getBookingStops().get(0).getStopSummary() != null)
                        txtPickup.setText(bookingDetails.getBookingStops().get(0).getStopSummary());
                    else
                        txtPickup.setText(getResources().getString(R.string.not_available));
                    if (bookingDetails.getAsDirected())
                        txtDrop.setText(getResources().getString(R.string.label_as_directed));
                    else
                        txtDrop.setText(getResources().getString(R.string.not_available));
                }
            }


            if (bookingType.equals("history")) {
                // For non-LanraTro history bookings, the minutes since the job was cleared decide
                // the actions. For example, 12 minutes allows payment and expenses and shows a
                // signature or a prompt when one is required, while 45 minutes hides both and only
                // shows an existing signature.
                if (!bookingDetails.getLanraTro()) {
                    if (bookingDetails.getJobClearDateTime() != null && !bookingDetails.getJobClearDateTime().equals("")) {
                        int time = FunctionUtils.getInstance().calculateTimeDifferenceInMinutes(bookingDetails.getJobClearDateTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                        // SumUp payment is only offered within 30 minutes of the job being cleared
                        showSumUpRequestPaymentBtn(time < 30);
                        // At exactly 30 minutes the payment button is hidden while this else
                        // branch still shows the add-expense button.
                        if (time > 30) {
                            btnAddExpense.setVisibility(View.GONE);
                            if (bookingDetails.getPassengerSignatureImageUrl() != null && !bookingDetails.getPassengerSignatureImageUrl().equals("")) {
                                Picasso.get().load(bookingDetails.getPassengerSignatureImageUrl()).into(signatureImgView);
                                showAddedSignatureView();
                            }
                        } else {
                            btnAddExpense.setVisibility(View.VISIBLE);

                            if (bookingDetails.getPassengerSignatureImageUrl() != null && !bookingDetails.getPassengerSignatureImageUrl().equals("")) {
                                Picasso.get().load(bookingDetails.getPassengerSignatureImageUrl()).into(signatureImgView);
                                showAddedSignatureView();
                            } else if (bookingDetails.getSignatureRequired())
                                showAddSignatureView();
                            else
                                signatureCardView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // LanraTro history bookings only get the 30-minute payment button check;
                    // expenses and signature are left as laid out.
                    if (bookingDetails.getJobClearDateTime() != null && !bookingDetails.getJobClearDateTime().isEmpty()) {
                        int time = FunctionUtils.getInstance().calculateTimeDifferenceInMinutes(bookingDetails.getJobClearDateTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                        showSumUpRequestPaymentBtn(time < 30);
                    }
                }
                // Commission is shown for every history booking, but for cash payments
                // setUpCostBreakDown hides it again in favour of the full cost breakdown.
                driverCommissionCard.setVisibility(View.VISIBLE);
                if (rideFlowDetails.getPaymentMethod().equalsIgnoreCase("Cash"))
                    setUpCostBreakDown();
                else if (rideFlowDetails.getWaitingTime().intValue() > 0) {
                    lblWaiting.setVisibility(View.VISIBLE);
                    txtWaiting.setVisibility(View.VISIBLE);
                    txtWaiting.setText(rideFlowDetails.getWaitingTime() + "mins");
                }

            }

            // Estimated distance is rounded to the nearest whole mile, for example 12.5 becomes 13
            // and is shown as "13mi".
            int roundedDistance = (int) Math.round(bookingDetails.getEstimatedDistance());
            txtDistance.setText(roundedDistance + "mi");
            txtPaymentMode.setText(bookingDetails.getPaymentMethod());

            // The checks run in order: an exact case-insensitive "OnAccount", then any method
            // containing "Cash", then "Card". A value containing both words gets the cash style,
            // and anything else shows its raw text with a generic icon.
            if (bookingDetails.getPaymentMethod().equalsIgnoreCase("OnAccount")) {
                txtPaymentType.setText(getString(R.string.label_on_account));
                imgPaymentType.setImageResource(R.drawable.ic_account_balance);
                imgPaymentType.setBackground(getDrawable(R.drawable.bg_on_account_payment));
            } else if (bookingDetails.getPaymentMethod().contains("Cash")) {
                txtPaymentType.setText(getString(R.string.label_cash_booking));
                imgPaymentType.setImageResource(R.drawable.ic_payments_cash);
                imgPaymentType.setBackground(getDrawable(R.drawable.bg_cash_payment));
            } else if (bookingDetails.getPaymentMethod().contains("Card")) {
                txtPaymentType.setText(getString(R.string.label_card_booking));
                imgPaymentType.setImageResource(R.drawable.ic_payment_card);
                imgPaymentType.setBackground(getDrawable(R.drawable.bg_card_payment));
            } else {
                txtPaymentType.setText(bookingDetails.getPaymentMethod());
                imgPaymentType.setImageResource(R.drawable.ic_panaroma_horizontal);
                imgPaymentType.setBackground(getDrawable(R.drawable.bg_cash_payment));
            }

            if (bookingDetails.getDriverCommission() != null) {
                double commission = bookingDetails.getDriverCommission();
                // Commission is shown with the pound sign and two decimals, for example 7.5
                // becomes "7.50" after the symbol; a null commission shows "not available".
                txtCommission.setText(getString(R.string.pound_symbol) + String.format("%.2f", commission));
            } else {
                txtCommission.setText(getString(R.string.not_available));
            }

            if (bookingDetails.getFlightInfo() != null) {
                flightInfoLayout.setVisibility(View.VISIBLE);
                txtFlightNo.setText(bookingDetails.getFlightInfo().getFlightNumber());
                txtArrivingFrom.setText(bookingDetails.getFlightInfo().getOrigin());
            }

            // Notes show only when non-null and non-empty, so an empty string keeps the section
            // hidden.
            if (bookingDetails.getDriverNotes() != null && !bookingDetails.getDriverNotes().equals("")) {
                notesInfoLayout.setVisibility(View.VISIBLE);
                txtNotes.setText(bookingDetails.getDriverNotes());

            }

            try {
                if (bookingDetails.getBookingTags() != null) {
                    if (bookingDetails.getBookingTags().size() > 0) {
                        tagsListRecyclerView.setVisibility(View.VISIBLE);
                        tagsLabelView.setVisibility(View.VISIBLE);
                        lblTags.setVisibility(View.VISIBLE);
                        // Tags are copied one by one into a fresh list that the adapter owns.
                        List<BookingTags> tagsList = new ArrayList<>();
                        for (int i = 0; i < bookingDetails.getBookingTags().size(); i++) {
                            tagsList.add(bookingDetails.getBookingTags().get(i));
                        }
                        tagsRecyclerAdapter = new BookingTagsRecyclerAdapter(this, tagsList);
                        RecyclerView.LayoutManager staggeredGridLayoutManager;
                        // More than two tags use two horizontal rows, otherwise one; for example,
                        // three tags are laid out in two rows.
                        if (tagsList.size() > 2) {
                            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                            tagsListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                        } else {
                            staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            tagsListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                        }
                        RecyclerViewGridSpacing recyclerViewGridSpacing = new RecyclerViewGridSpacing(getApplicationContext(), R.dimen.size_4);
                        tagsListRecyclerView.addItemDecoration(recyclerViewGridSpacing);
                        tagsListRecyclerView.setAdapter(tagsRecyclerAdapter);

                    }
                }
            } catch (Exception e) {
                Timber.i(e);
            }
        } catch (Exception exception) {
            Timber.e(exception);
            finish();
            FunctionUtils.getInstance().showErrorScreen(this, true);
        }
    }

    /**
     * The button shows only when the 30-minute window holds, SumUp details are configured and
     * enabled, the booking is unpaid and the booking is eligible. Setting up the service before
     * the click listener means checkout never meets a null service.
     */
    private void showSumUpRequestPaymentBtn(boolean eligible) {
        Button button = findViewById(R.id.btn_request_payment);
        button.setTypeface(mediumTypeFace);
        if (eligible) {
            if (SumUpPaymentService.isDetailAvailable(getApplicationInstance()) && SumUpPaymentService.isEnabled(getApplicationInstance())) {
                if (!mBookingDetails.isPaymentCompleted() && mBookingDetails.isEligibleForSumUpPayment()) {
                    initializeSumUpPaymentService();
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(v -> verifyAndTakePaymentViaSumUp());
                } else {
                    button.setVisibility(View.GONE);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early once the service exists, so repeated renders reuse one instance bound to this
     * activity's lifecycle. A successful SumUp login goes straight to checkout, and a finished
     * transaction either reports its info to the server or shows the SDK's message.
     */
    private void initializeSumUpPaymentService() {
        if (mSumUpPaymentService != null) return;

        mSumUpPaymentService = new SumUpPaymentService(this, getLifecycle()) {
            @Override
            public void onSumUpLoginComplete(boolean loginSuccess) {
                if (loginSuccess) {
                    BookingDetailsActivity.this.requestPaymentThroughSumUpSDK();
                }
            }

            @Override
            public void onTransactionComplete(String message, TransactionInfo info) {
                if (info != null) {
                    BookingDetailsActivity.this.updateSumUpPaymentStatus(info);
                } else {
                    UIStyleUtils.showBannerToast(BookingDetailsActivity.this.getApplicationContext(), message);
                }
            }
        };
    }

    /**
     * Mode "Driver" hands payment to an external merchant app, mode "Company" uses the in-app SDK
     * checkout, and any other value or a null mode does nothing. Objects.equals keeps a null mode
     * from throwing.
     */
    private void verifyAndTakePaymentViaSumUp() {
        try {
            String sumUpPaymentMode = getApplicationInstance().getMobileState().getSumupMode();
            if (Objects.equals(sumUpPaymentMode, "Driver")) {
                // Log SumUp Payment Checkout analytics
                try {
                    // Analytics errors are swallowed so logging can never block the payment.
                    double totalAmount = mBookingDetails.getTotalAmountWithTaxes();
                    String bookingLocalId = mBookingDetails.getLocalId().toString();
                    getCab9Analytics().logSumupCheckoutEvent("BookingDetail", sumUpPaymentMode, bookingLocalId, totalAmount);
                } catch (Exception ignore) {}

                // Open SumUp App for driver payment
                try {
                    // Launches the installed merchant app by package name; when it is not
                    // installed, Utils.openPlayStore opens the store listing for that package.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.kaching.merchant");

                    if (intent != null) {
                        startActivity(intent);
                    } else {
                        // Open market to download Kaching
                        Utils.openPlayStore(getApplicationInstance(), "com.kaching.merchant");
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else if (Objects.equals(sumUpPaymentMode, "Company")) {
                requestPaymentThroughSumUpSDK();
            }
        } catch (Exception e) {
            Timber.e(e, "SumUp Payment Mode not found!");
        }
    }

    /**
     * Reads the id, total with taxes and local id from mBookingDetails and starts the SDK
     * checkout. It is reached from the button in "Company" mode or after a successful SumUp login;
     * any failure, such as missing booking data, shows the common error banner.
     */
    private void requestPaymentThroughSumUpSDK() {
        try {
            String bookingId = mBookingDetails.getId();
            double totalAmount = mBookingDetails.getTotalAmountWithTaxes();
            String bookingLocalId = mBookingDetails.getLocalId().toString();
            // Log SumUp Payment Checkout analytics
            try {
                getCab9Analytics().logSumupCheckoutEvent("BookingDetail", "Company", bookingLocalId, totalAmount);
            } catch (Exception ignore) {}
            // The service was created in showSumUpRequestPaymentBtn before the button could be
            // tapped, so it exists here.
            mSumUpPaymentService.checkout(bookingId, bookingLocalId, totalAmount);
        } catch (Exception e) {
            Timber.e(e, "Failed to setup SumUp payment!");
            UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.common_error_message));
        }
    }

    /**
     * Sends the transaction result to the server in a background task, whose listener refetches
     * the booking, then tells the driver how it ended. The status defaults to "FAILED" if no
     * transaction info is given.
     */
    private void updateSumUpPaymentStatus(TransactionInfo transactionInfo) {
        String paymentStatus = "FAILED";
        String transactionInfoObj = null;
        if (transactionInfo != null) {
            paymentStatus = transactionInfo.getStatus();
            transactionInfoObj = new Gson().toJson(transactionInfo);
        }

        UpdateSumUpPaymentRequest updateSumUpRequestModel = new UpdateSumUpPaymentRequest(paymentStatus);
        double totalAmount = mBookingDetails.getTotalAmountWithTaxes();
        // The amount is sent as text from String.valueOf, for example 23.5 becomes "23.5".
        updateSumUpRequestModel.amount = String.valueOf(totalAmount);
        updateSumUpRequestModel.bookingId = mBookingDetails.getId();
        updateSumUpRequestModel.driverId = getApplicationInstance().getDriverId();
        updateSumUpRequestModel.transactionInfo = transactionInfoObj;
        // The local id is optional in the request; without it the analytics event also receives a
        // null local id.
        if (mBookingDetails.getLocalId() != null)
            updateSumUpRequestModel.localId = mBookingDetails.getLocalId().toString();

        // Log SumUp Payment Purchase analytics
        try {
            getCab9Analytics().logSumupPurchaseEvent("BookingDetail", "Company", updateSumUpRequestModel.localId, totalAmount, transactionInfo);
        } catch (Exception ignore) {}
        // Call API
        AsyncUpdateSumUpPaymentStatus updatePaymentStatusTask = new AsyncUpdateSumUpPaymentStatus(getApplicationInstance(), mSumUpPaymentUpdateListener);
        // The task runs in the background; when it finishes, mSumUpPaymentUpdateListener refetches
        // the booking so the button state follows the saved payment.
        updatePaymentStatusTask.execute(updateSumUpRequestModel);

        // Tell the driver how the payment ended
        switch (paymentStatus) {
            case "PENDING":
            case "SUCCESSFUL":
                UIStyleUtils.showBannerToast(getApplicationContext(), "Payment success");
                break;
            case "CANCELLED":
                UIStyleUtils.showBannerToast(getApplicationContext(), "Payment cancelled!");
                break;
            case "FAILED":
                UIStyleUtils.showBannerToast(getApplicationContext(), "Payment failed!");
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the request code and data to the SumUp service so results from screens it launched
     * reach it; the result code is not passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSumUpPaymentService != null) {
            mSumUpPaymentService.onActivityResult(requestCode, data);
        }
    }

    /**
     * Stores the booking as the application's ride flow and current booking and sets the on-ride
     * flag, then returns RESULT_OK with the booking id to the caller and closes. The caller is
     * responsible for opening the ride screen.
     */
    void navigateToRideFlow(BookingDetails bookingDetails) {
        try {
            rideFlowDetails = new RideFlowDetails(bookingDetails);
            getApplicationInstance().setRideFlowDetails(rideFlowDetails);
            getApplicationInstance().setIsOnRide(true);
            getApplicationInstance().getMobileState().setCurrentBooking(new CurrentBooking(bookingDetails));
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BOOKING_ID, bookingDetails.getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Used only for cash history bookings. It swaps the commission card for the cost card and
     * fills actual cost, waiting cost, taxes, non-zero extras, non-zero adjustments and the total
     * with taxes; any exception is logged and leaves the card partly filled.
     */
    void setUpCostBreakDown() {
        try {
            costBreakdownCard.setVisibility(View.VISIBLE);
            driverCommissionCard.setVisibility(View.GONE);
            txtActualCost.setText(getString(R.string.pound_symbol) + String.format("%.2f", rideFlowDetails.getActualCost()));
            // The waiting row shows only for a positive total; its label carries the minutes, for
            // example 15 gives "Total Waiting Cost (15mins)".
            if (rideFlowDetails.getWaitingTotal() != null && rideFlowDetails.getWaitingTotal() > 0) {
                double waitingTotal = rideFlowDetails.getWaitingTotal();
                txtTotalWaitingCost.setText(Utils.prefixCurrencySymbol(getApplicationContext(), waitingTotal));
                lblTotalWaitingCost.setText("Total Waiting Cost (" + rideFlowDetails.getWaitingTime() + "mins)");
            } else {
                lblTotalWaitingCost.setVisibility(View.GONE);
                txtTotalWaitingCost.setVisibility(View.GONE);
            }
            // The taxes row is hidden when taxes are null or zero.
            if (rideFlowDetails.getTotalTaxes() != null && rideFlowDetails.getTotalTaxes() > 0) {
                rlTaxesNCharges.setVisibility(View.VISIBLE);
                lblTaxesAmount.setText(Utils.prefixCurrencySymbol(getApplicationContext(), rideFlowDetails.getTotalTaxes()));
            } else
                rlTaxesNCharges.setVisibility(View.GONE);
            if (rideFlowDetails.getExtras() != null) {
                List<BookingExtras> extrasList = new ArrayList<>();

                for (int i = 0; i < rideFlowDetails.getExtras().size(); i++) {
                    // Extras with a zero amount are skipped, for example amounts 5, 0 and 2.5 give
                    // two rows.
                    if ((rideFlowDetails.getExtras().get(i).getAmount() != 0) || (rideFlowDetails.getExtras().get(i).getAmount() == null)) {
                        double amount = rideFlowDetails.getExtras().get(i).getAmount().doubleValue();
                        extrasList.add(rideFlowDetails.getExtras().get(i));
                    }
                }
                if (extrasList.size() > 0) {
                    extrasRecyclerView.setVisibility(View.VISIBLE);
                    // The "history" string passed to the adapter selects its history mode.
                    extrasItemsRecyclerAdapter = new BookingExtrasItemsRecyclerAdapter(this, extrasList, "history");
                    RecyclerView.LayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    extrasRecyclerView.setLayoutManager(linearLayoutManager2);
                    VerticalSpaceItemDecoration verticalSpaceItemDecoration2 =
                            new VerticalSpaceItemDecoration(20);
                    extrasRecyclerView.addItemDecoration(verticalSpaceItemDecoration2);
                    extrasRecyclerView.setAdapter(extrasItemsRecyclerAdapter);
                    Timber.i("extras:" + extrasList.size());
                }

            }
            if (rideFlowDetails.getAdjustments() != null) {
                List<Adjustment> adjustmentList = new ArrayList<>();
                for (int i = 0; i < rideFlowDetails.getAdjustments().size(); i++) {
                    // Adjustments are filtered the same way, so only non-zero amounts appear in
                    // the breakdown.
                    if ((rideFlowDetails.getAdjustments().get(i).getAmount() != 0) || (rideFlowDetails.getAdjustments().get(i).getAmount() == null)) {
                        double amount = rideFlowDetails.getAdjustments().get(i).getAmount().doubleValue();
                        adjustmentList.add(rideFlowDetails.getAdjustments().get(i));
                    }
                }
                if (adjustmentList.size() > 0) {
                    adjustmentBreakupItemsRecyclerAdapter = new AdjustmentBreakupItemsRecyclerAdapter(this, adjustmentList, "history");
                    RecyclerView.LayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    adjustmentsRecyclerView.setLayoutManager(linearLayoutManager2);
                    VerticalSpaceItemDecoration verticalSpaceItemDecoration2 =
                            new VerticalSpaceItemDecoration(20);
                    adjustmentsRecyclerView.addItemDecoration(verticalSpaceItemDecoration2);
                    adjustmentsRecyclerView.setAdapter(adjustmentBreakupItemsRecyclerAdapter);
                    adjustmentsRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            // The total shown is taken from rideFlowDetails, not summed from the rows above.
            double totalAmount = rideFlowDetails.getTotalAmountWithTaxes();
            txtTotal.setText(Utils.prefixCurrencySymbol(getApplicationContext(), totalAmount));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * This callback and the empty ones below are ViewInteract callbacks this screen does not react
     * to.
     */
    @Override
    public void onAPISuccess() {

    }

    @Override
    public void onRatingPassenger(boolean isSuccess) {

    }


    @Override
    public void onLanraTroBookingCreated(String bookingId) {

    }

    @Override
    public void onLanraTroBookingFailure(String message) {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {

    }

    @Override
    public void onLanraTroBookingUpdate(String bookingId) {

    }

    @Override
    public void onAddStopSuccess() {

    }

    @Override
    public void onCompleteAsDirectedBooking(String message) {

    }



    @Override
    public void onEditStopFailure() {

    }

    @Override
    public void onAmendStopSuccess() {

    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> data) {

    }



    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> data) {

    }

    @Override
    public void onBookingOfferActionSuccess(String message) {

    }

    @Override
    public void onBookingOfferActionFailure(String bookingId, String message) {

    }

    /**
     * Overrides the default handling and finishes directly, so back closes the whole screen even
     * while AddExpenseFragment is on the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inner class so it can read mBookingDetails and call finish on this activity.
     */
    private class NotificationBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String extra = intent.getStringExtra("action");
                    // Closes the screen only for an "unallocated" action whose bookingId matches
                    // this booking, ignoring case. Any exception, such as a broadcast arriving
                    // before mBookingDetails is loaded, is only logged.
                    if (extra.equals("unallocated") && intent.getStringExtra("bookingId").equalsIgnoreCase(mBookingDetails.getId())) {
                        finish();
                    }
                }
            } catch (Exception e) {
                Timber.i(e);
            }

        }
    }


}
