/*
 * Ends a flag-down ride. onCreate reads the ride from the intent extras, restores whether payment
 * was already collected, fills the fare field in init() and, when card payment details exist and
 * are enabled, creates the payment service and shows the right payment controls. Submitting sends
 * the typed fare through the bookings presenter, whose update and failure callbacks hide the
 * progress view and then either close the screen or leave it open. Requesting payment either
 * starts an in-app checkout (mode "Company") or opens an external merchant app (mode "Driver").
 * The checkout result comes back through onActivityResult to the service, whose
 * onTransactionComplete reports the status to the server and disables further edits on success.
 * isPaymentCollected is the state these paths share, and it survives recreation through the saved
 * instance state.
 */
package com.caltelin.driverapp.bookings.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.sumup.AsyncUpdateSumUpPaymentStatus;
import com.caltelin.driverapp.sumup.SumUpPaymentService;
import com.caltelin.driverapp.sumup.UpdateSumUpPaymentRequest;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Screen shown when a flag-down ride ends. The driver confirms or edits the fare, submits it to
 * the server and, when SumUp is enabled, can take card payment. The fare is read either from a
 * LanraTroBookingComplete (when one was passed in) or else from the RideFlowDetails.
 */
public class LanraTroBookingCompleteActivity extends BaseActivity implements BookingsAPIPresenter.ViewInteract {


    /**
     * Saved-state key for isPaymentCollected, so a recreated screen keeps showing the collected
     * label instead of the request-payment control.
     */
    private static final String BUNDLE_KEY_PAYMENT_COLLECTED = "key_payment_collected";

    /**
     * Assigned as the first step of init(), before any view styling, and used by the submit
     * handler.
     */
    BookingsAPIContract bookingsAPIContract;

    @BindView(R.id.label_header)
    TextView labelHeader;

    @BindView(R.id.lbl_collect_cash)
    TextView lblCollectCash;

    @BindView(R.id.edit_ride_amount)
    EditText editRideAmount;

    @BindView(R.id.img_currency)
    TextView txtImgCurrency;

    @BindView(R.id.txt_note)
    TextView txtNote;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.lbl_ride_summary)
    TextView btnRideSummary;

    @BindView(R.id.lbl_request_payment)
    TextView lblRequestPayment;

    @BindView(R.id.lbl_payment_collected)
    TextView lblPaymentCollected;

    @BindView(R.id.request_payment_divider)
    View dividerRequestPayment;

    @BindView(R.id.img_ride_summary_icon)
    ImageView imgRideSummary;

    /**
     * Loaded once in init() and applied to the bound views.
     */
    Typeface mediumTypeFace;
    Typeface boldTypeFace;
    Typeface semiBoldTypeFace;

    /**
     * Passed in under the extra "bookings" and forwarded unchanged to the ride-summary screen.
     */
    RideFlowDetails rideFlowDetails;
    /**
     * Passed in under "flag_down_complete"; when non-null it takes precedence over rideFlowDetails
     * for the initial fare and for the booking id sent on submit.
     */
    LanraTroBookingComplete lanraTroBookingComplete;

    private Unbinder unbinder;

    /**
     * Created lazily by initializeSumUpPaymentService and left null when card payment is
     * unavailable, which onActivityResult checks for.
     */
    private SumUpPaymentService mSumUpPaymentService;
    /**
     * Becomes true once a transaction reports SUCCESSFUL or PENDING; enableSumUpPaymentService
     * reads it after recreation to pick which payment controls to show.
     */
    private boolean isPaymentCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complete_flag_down_booking);

        unbinder = ButterKnife.bind(this);

        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);

        // Keeps the keyboard hidden on entry, even though the fare field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Bundle data = getIntent().getExtras();

        if (data != null) {
            // Both extras may be absent. init() and the click handlers use rideFlowDetails without
            // a null check when lanraTroBookingComplete is null, so at least one of them must be
            // supplied.
            rideFlowDetails = (RideFlowDetails) data.getSerializable("bookings");
            lanraTroBookingComplete = (LanraTroBookingComplete) data.getSerializable("flag_down_complete");
        }

        // Restored before enableSumUpPaymentService runs, because that method reads it to choose
        // between the request-payment control and the collected label.
        if (savedInstanceState != null) {
            isPaymentCollected = savedInstanceState.getBoolean(BUNDLE_KEY_PAYMENT_COLLECTED, false);
        }

        // Needs the views bound by ButterKnife.bind above, and must run before
        // enableSumUpPaymentService, which touches those same views.
        init();

        /*
         * Here we are setting up the SumUp SDK integration
         * */
        enableSumUpPaymentService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(BUNDLE_KEY_PAYMENT_COLLECTED, isPaymentCollected);
    }

    @Override
    protected void onDestroy() {

        // Nulls every bound view field and detaches the click listeners, so no code may use the
        // views after this.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sends the amount text exactly as typed, unparsed and untrimmed. The progress view stays up
     * until onLanraTroBookingUpdate or onLanraTroBookingFailure hides it. An exception here is
     * only logged, so the progress view is left showing.
     */
    @OnClick(R.id.btnSubmit)
    void updateBookingActualCost() {
        try {

            UIStyleUtils.getInstance().showProgressingView(LanraTroBookingCompleteActivity.this);

            // The flag-down record's id wins when present; otherwise the ride flow's id is used.
            if (lanraTroBookingComplete != null) {

                bookingsAPIContract.updateLanraTroBookingCost(getApplicationInstance().getAccessToken(),
                        lanraTroBookingComplete.getId(), editRideAmount.getText().toString());
            } else {

                bookingsAPIContract.updateLanraTroBookingCost(getApplicationInstance().getAccessToken(),
                        rideFlowDetails.getId(), editRideAmount.getText().toString());
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    @OnClick(R.id.fl_ride_summary)
    void viewRideSummary() {
        try {

            // Only the ride flow is passed, with position 1 and type "ride_flow", so the summary
            // shows rideFlowDetails even when a flag-down record was supplied.
            Intent intent = new Intent(LanraTroBookingCompleteActivity.this, BookingDetailsActivity.class);
            intent.putExtra("bookings", rideFlowDetails);
            intent.putExtra("position", 1);
            intent.putExtra("type", "ride_flow");
            startActivity(intent);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Trims the fare text before parsing; empty or unparsable text yields 0. For example " 12.50 "
     * gives 12.5, while "abc" gives 0 and logs a warning. Callers treat 0 or less as invalid.
     */
    private double getBookingAmount() {
        double bookingAmount = 0;
        String rideAmount = editRideAmount.getText().toString().trim();

        if (!rideAmount.isEmpty()) {
            try {
                bookingAmount = Double.parseDouble(rideAmount);
            } catch (Exception ex) {
                Timber.w(ex);
            }
        }

        return bookingAmount;
    }

    /**
     * Also re-entered from onSumUpLoginComplete after a successful login, so the checkout retries
     * with the current field value. The mode is read fresh each time: "Company" runs the in-app
     * checkout, and "Driver" logs the event and opens the external merchant app. Any other mode
     * does nothing. An amount of 0 or less, including an empty or unparsable field, only shows a
     * banner.
     */
    @OnClick(R.id.lbl_request_payment)
    void verifyAndTakePaymentViaSumUp() {
        double bookingAmount = getBookingAmount();
        // The local id is null when there is no ride flow or it has no local id.
        String localBookingId = (rideFlowDetails != null && rideFlowDetails.getLocalId() != null)
                ? rideFlowDetails.getLocalId().toString() : null;
        // Here the ride flow's id is preferred, the reverse of the order the submit handler uses.
        String bookingId = rideFlowDetails != null ? rideFlowDetails.getId() : lanraTroBookingComplete.getId();

        if (bookingAmount > 0) {
            try {
                // An exception while reading the mode or starting checkout is caught by the outer
                // catch and logged.
                String sumupMode = getApplicationInstance().getMobileState().getSumupMode();

                if (Objects.equals(sumupMode, "Company")) {
                    requestPaymentThroughSumUpSDK(bookingId, localBookingId, bookingAmount);

                } else if (Objects.equals(sumupMode, "Driver")) {

                    // Analytics failures are swallowed so they never stop the payment step.
                    try {
                        getCab9Analytics().logSumupCheckoutEvent("LanraTro", sumupMode, localBookingId, bookingAmount);
                    } catch (Exception ignored) {
                    }

                    try {
                        String packageName = "com.kaching.merchant";

                        // Returns null when the package is not installed or has no launcher
                        // activity; in that case the store listing is opened instead.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        } else {
                            Utils.openPlayStore(getApplicationInstance(), packageName);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "SumUp Payment Mode not found!");
            }
        } else {
            UIStyleUtils.showBannerToast(getApplicationContext(), "Please enter valid amount!");
        }
    }

    /**
     * Logs the checkout event with mode "Company", then hands the id, local id and amount to the
     * payment service. A thrown exception shows the generic error banner instead of crashing. The
     * result arrives later through onActivityResult and onTransactionComplete.
     */
    private void requestPaymentThroughSumUpSDK(
            final String BookingId,
            final String localBookingId,
            final double bookingAmount) {

        try {
            getCab9Analytics().logSumupCheckoutEvent("LanraTro", "Company", localBookingId, bookingAmount);
        } catch (Exception ignored) {
        }

        try {
            // The request-payment control is only made visible in enableSumUpPaymentService, right
            // after this service is created.
            mSumUpPaymentService.checkout(BookingId, localBookingId, bookingAmount);
        } catch (Exception e) {
            Timber.e(e, "Failed to setup SumUp payment!");
            UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.common_error_message));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // callback from SumUp SDK
        if (mSumUpPaymentService != null) {
            // Forwards the request code and data but not the result code. This runs only when card
            // payment was enabled in onCreate.
            mSumUpPaymentService.onActivityResult(requestCode, data);
        }
    }

    /**
     * Builds the presenter, loads the three fonts, styles the views and pre-fills the fare as a
     * two-decimal value, preferring the flag-down record over the ride flow. Any exception is
     * logged and every later step in the block is skipped.
     */
    void init() {

        try {
            bookingsAPIContract = new BookingsAPIPresenter(LanraTroBookingCompleteActivity.this, this,
                    getApplicationInstance());

            mediumTypeFace = UIStyleUtils.setMediumFontType(LanraTroBookingCompleteActivity.this);
            boldTypeFace = UIStyleUtils.setBoldFontType(LanraTroBookingCompleteActivity.this);
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(LanraTroBookingCompleteActivity.this);


            editRideAmount.setTypeface(boldTypeFace);

            lblCollectCash.setTypeface(mediumTypeFace);
            labelHeader.setTypeface(semiBoldTypeFace);
            btnRideSummary.setTypeface(mediumTypeFace);
            btnSubmit.setTypeface(mediumTypeFace);
            txtImgCurrency.setTypeface(boldTypeFace);
            txtNote.setTypeface(mediumTypeFace);

            txtImgCurrency.setText(getString(R.string.pound_symbol));

            if (lanraTroBookingComplete != null) {

                editRideAmount.setText("" + FunctionUtils.getInstance().convertToTwoDecimalDigits(lanraTroBookingComplete.getActualCost().doubleValue()));

            } else {

                editRideAmount.setText("" + FunctionUtils.getInstance().convertToTwoDecimalDigits(rideFlowDetails.getActualCost().doubleValue()));
            }

        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Hides the keyboard when a touch ends outside the text field that had focus before the event.
     * The event is dispatched first, and its result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            // Focus is read again after dispatch because the touch may have moved it to another
            // view.
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the focused view's parent coordinates. Example:
            // a view with left 40 whose screen x is 100, touched at raw x 90, gives x = 90 + 40 -
            // 100 = 30. That is below 40, so the touch counts as outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * Success callback for the fare update: hides progress, shows the server's message and closes
     * the screen.
     */
    @Override
    public void onLanraTroBookingUpdate(String message) {

        UIStyleUtils.getInstance().hideProgressingView(LanraTroBookingCompleteActivity.this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
        finish();
    }

    /**
     * Failure leaves the screen open so the driver can correct the fare and submit again.
     */
    @Override
    public void onLanraTroBookingFailure(String message) {

        UIStyleUtils.getInstance().hideProgressingView(LanraTroBookingCompleteActivity.this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    /**
     * Called from onCreate. The request-payment control is shown only when payment details exist
     * and the feature is enabled, and a collected payment restored from saved state hides it
     * again.
     */
    private void enableSumUpPaymentService() {
        if (SumUpPaymentService.isDetailAvailable(getApplicationInstance())
                && SumUpPaymentService.isEnabled(getApplicationInstance())) {

            initializeSumUpPaymentService();

            // Toggle Payment button based on transaction state
            if (isPaymentCollected) {
                /*
                 * If the Payment is collected then hide the Request payment Button
                 * and display Payment collected Label.
                 * */
                setRequestPaymentBtnVisibility(View.GONE);
                lblPaymentCollected.setVisibility(View.VISIBLE);

            } else {
                setRequestPaymentBtnVisibility(View.VISIBLE);
                lblPaymentCollected.setVisibility(View.GONE);
            }

        } else {
            /*
             * If the Payment is not available then hide the Request payment Button
             * and other similar buttons.
             * */
            setRequestPaymentBtnVisibility(View.GONE);
            lblPaymentCollected.setVisibility(View.GONE);
        }
    }

    private void initializeSumUpPaymentService() {
        // Guards against a second call, which keeps the existing service.
        if (mSumUpPaymentService != null) {
            return;
        }

        // The anonymous subclass is given the activity's lifecycle and routes both service
        // callbacks back into this activity.
        mSumUpPaymentService = new SumUpPaymentService(this, getLifecycle()) {
            @Override
            public void onSumUpLoginComplete(boolean loginSuccessful) {
                // A successful login re-runs the payment flow, which re-reads the amount field and
                // the mode.
                if (loginSuccessful) {
                    LanraTroBookingCompleteActivity.this.verifyAndTakePaymentViaSumUp();
                }
            }

            @Override
            public void onTransactionComplete(String errorMessage, TransactionInfo transactionInfo) {
                // Without transaction info only the error message is shown, and no status is sent
                // to the server.
                if (transactionInfo != null) {
                    LanraTroBookingCompleteActivity.this.updateSumUpPaymentStatus(transactionInfo);
                } else {
                    UIStyleUtils.showBannerToast(LanraTroBookingCompleteActivity.this.getApplicationContext(), errorMessage);
                }
            }
        };
    }

    /**
     * Status defaults to "FAILED" with no transaction JSON; when info is present, the status comes
     * from it and the whole object is serialized with Gson. The amount is re-read from the field
     * at this point.
     */
    private void updateSumUpPaymentStatus(TransactionInfo transactionInfo) {
        try {
            String status = "FAILED";
            String kachingResponseStr = null;

            if (transactionInfo != null) {
                status = transactionInfo.getStatus();
                Gson gson = new Gson();
                kachingResponseStr = gson.toJson(transactionInfo);
            }

            double amount = getBookingAmount();
            UpdateSumUpPaymentRequest updateSumUpPaymentRequest = new UpdateSumUpPaymentRequest(status);
            updateSumUpPaymentRequest.amount = String.valueOf(amount);
            updateSumUpPaymentRequest.bookingId = rideFlowDetails.getId();
            updateSumUpPaymentRequest.driverId = getApplicationInstance().getDriverId();
            if (rideFlowDetails.getLocalId() != null) {
                updateSumUpPaymentRequest.localId = rideFlowDetails.getLocalId().toString();
            }
            updateSumUpPaymentRequest.transactionInfo = kachingResponseStr;

            try {
                getCab9Analytics().logSumupPurchaseEvent("LanraTro", "Company", updateSumUpPaymentRequest.localId, amount, transactionInfo);
            } catch (Exception ignored) {
            }

            // The screen does not wait for this task; it reacts to the status below straight away.
            AsyncUpdateSumUpPaymentStatus task = new AsyncUpdateSumUpPaymentStatus(getApplicationInstance(), null);
            task.execute(updateSumUpPaymentRequest);

            // PENDING counts as collected just as SUCCESSFUL does. A status outside the four cases
            // below only sets this flag to false and shows nothing.
            isPaymentCollected = status.equals("SUCCESSFUL") || status.equals("PENDING");
            //@formatter:off
            switch (status) {
                case "PENDING":
                    if (isPaymentCollected) {
                        onSuccessfulPayment();
                    }
                    UIStyleUtils.showBannerToast(getApplicationContext(), "Payment success");
                    break;

                case "CANCELLED":
                    UIStyleUtils.showBannerToast(getApplicationContext(), "Payment cancelled!");
                    break;

                case "FAILED":
                    UIStyleUtils.showBannerToast(getApplicationContext(), "Payment failed!");
                    break;

                case "SUCCESSFUL":
                    if (isPaymentCollected) {
                        onSuccessfulPayment();
                    }
                    UIStyleUtils.showBannerToast(getApplicationContext(), "Payment success");
                    break;
            }
            //@formatter:on
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Also disables the fare field, so the amount cannot be edited after a collected payment.
     */
    private void onSuccessfulPayment() {
        setRequestPaymentBtnVisibility(View.GONE);
        lblPaymentCollected.setVisibility(View.VISIBLE);
        editRideAmount.setEnabled(false);
    }

    /**
     * The ride-summary icon is always set to the opposite visibility of the request control and
     * its divider.
     */
    private void setRequestPaymentBtnVisibility(int visibility) {
        lblRequestPayment.setVisibility(visibility);
        dividerRequestPayment.setVisibility(visibility);
        if (visibility == View.GONE) {
            imgRideSummary.setVisibility(View.VISIBLE);
        } else {
            imgRideSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callbacks this screen does not use are left empty.
     */
    @Override
    public void onEditStopFailure() {

    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList) {

    }

    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {

    }

    @Override
    public void onAddStopSuccess() {

    }

    @Override
    public void onAmendStopSuccess() {

    }

    @Override
    public void onBookingStatusSuccess(String message) {

    }

    @Override
    public void onAPISuccess() {

    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypesArrayList) {

    }

    @Override
    public void onAddExpense(String message) {

    }

    @Override
    public void onDriverAcknowledge(String message) {

    }

    @Override
    public void onRatingPassenger(boolean isSuccess) {

    }

    @Override
    public void onCompleteAsDirectedBooking(String message) {

    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpensesArrayList) {

    }

    @Override
    public void onBookingStatusFailure(String message) {

    }

    @Override
    public void onSignatureUpload(String message) {

    }

    @Override
    public void onLanraTroBookingCreated(String message) {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {

    }

    @Override
    public void onFailureAPICall(String message) {

    }

    @Override
    public void onBookingOfferActionFailure(String message, String message1) {

    }

    @Override
    public void onBookingOfferActionSuccess(String message) {

    }

    @Override
    public void onCanDriverStart(boolean isStart) {

    }

    @Override
    public void onCanDriverStartError() {

    }

    /**
     * The back press is swallowed, leaving the screen open; this activity calls finish() only
     * after a successful fare update.
     */
    @Override
    public void onBackPressed() {

    }
}
