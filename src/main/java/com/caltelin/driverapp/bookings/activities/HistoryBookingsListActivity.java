/*
 * Shows a read-only history list. onCreate builds the list, computes a window running from seven
 * days ago to now, shows a progress view and asks BookingsAPIPresenter for history bookings. The
 * presenter calls back into this activity through ViewInteract, but only the bookings-list and
 * failure callbacks do any work. The bookings field is the one list the adapter draws from, so
 * every refresh edits it in place and then notifies the adapter. Tapping a row comes back through
 * onShowBookingDetail, which opens the detail screen.
 */
package com.caltelin.driverapp.bookings.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.bookings.adapters.BookingListAdapter;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.constants.ClassConstants;
import com.caltelin.driverapp.common.utils.Triple;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.contracts.BookingDetail;
import com.excel.cab9.driversapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The driver's bookings of the last seven days, newest first as the server sends them. */
public class HistoryBookingsListActivity extends BaseActivity implements BookingsAPIPresenter.ViewInteract, BookingListAdapter.OnBookingListItemListener {

    /**
     * Shared by reference with the adapter built in onCreate. It is final and never reassigned, so
     * changing its contents instead of replacing the list keeps the adapter showing live data.
     */
    private final List<BookingsResponse> bookings = new ArrayList<>();
    private BookingListAdapter adapter;
    /**
     * Shown only when a successful fetch leaves the list empty; a failed fetch leaves its
     * visibility as it was.
     */
    private TextView emptyLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bookings_list);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        emptyLabel = findViewById(R.id.lbl_empty_history);
        RecyclerView list = findViewById(R.id.history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before any presenter callback can call notifyDataSetChanged on
        // it, so it is built before the fetch starts below.
        adapter = new BookingListAdapter(ClassConstants.LIST_TYPE_HISTORY, bookings, this);
        list.setAdapter(adapter);

        // No zone or offset is written, so both bounds are device-local wall-clock times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String to = format.format(calendar.getTime());
        // The start comes from the same Calendar after to has been formatted, so a request at
        // 14:30 asks for 14:30 seven calendar days earlier up to 14:30 now.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // Both onSuccessBookingsList and onFailureAPICall hide this view, so each request must end
        // in one of them or the progress view stays up.
        UIStyleUtils.getInstance().showProgressingView(this);
        new BookingsAPIPresenter(this, this, getApplicationInstance())
                .fetchHistoryBookings(getApplicationInstance().getAccessToken(), format.format(calendar.getTime()), to);
    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Clearing before adding means a repeated callback replaces the rows rather than appending
        // duplicates. A null response leaves the list empty, which shows the empty label.
        bookings.clear();
        if (bookingsResponseList != null) bookings.addAll(bookingsResponseList);
        adapter.notifyDataSetChanged();
        emptyLabel.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailureAPICall(String errorMessage) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // Rows already on screen stay as they were, and the empty label is not changed.
        UIStyleUtils.showBannerToast(getApplicationContext(), errorMessage);
    }

    @Override
    public void onShowBookingDetail(RideFlowDetails bookingFlowDetails, int position, String listTab) {
        // The detail screen receives the ride flow, the row position and the list tab packed into
        // one Triple.
        startActivity(new BookingDetail().createIntent(this, new Triple<>(bookingFlowDetails, position, listTab)));
    }

    /**
     * The callbacks from here to the end are required by the two interfaces but have no work on
     * this screen, so each is left empty.
     */
    @Override
    public void onStartButtonClick(String bookingID, RideFlowDetails bookingFlowDetails) {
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
    public void onAmendStopSuccess() {
    }

    @Override
    public void onEditStopFailure() {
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
