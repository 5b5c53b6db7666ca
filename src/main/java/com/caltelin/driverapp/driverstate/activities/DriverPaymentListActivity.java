/*
 * Shows a driver's payments for one month of either the current or the previous calendar year, as
 * three linked lists: years, months and payment rows. onCreate binds the views and calls init,
 * which builds the two-entry year list and the month strip for the current year. Picking a month
 * or switching years updates selectedYear, selectedMonth and clickedMonthsPosition, then calls
 * getDriverPayments. That method clears the old rows and asks the presenter for data, which
 * answers through onGetDriverPaymentSuccess or onDriverPaymentsFailure. The two arrows enable and
 * disable each other, so only one year switch is possible in each direction.
 */
package com.caltelin.driverapp.driverstate.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.DividerItemDecorator;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.driverstate.adapters.PaymentMonthsRecyclerAdapter;
import com.caltelin.driverapp.driverstate.adapters.PaymentYearsRecyclerAdapter;
import com.caltelin.driverapp.driverstate.adapters.PaymentsDataRecyclerAdapter;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.presenter.DriverStatePresenter;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the presenter's view callback; only the payment success and failure callbacks do any
 * work here.
 */
public class DriverPaymentListActivity extends BaseActivity implements DriverStatePresenter.viewInteract {
    private static final String TAG = "DriverPaymentListActivity";
    @BindView(R.id.toolbar_payment_list)
    Toolbar toolbarPaymentList;
    @BindView(R.id.toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.left_arrow)
    ImageView imgBack;
    @BindView(R.id.years_list_recyclerView)
    RecyclerView yearsListRecyclerView;
    @BindView(R.id.months_list_recyclerView)
    RecyclerView monthsListRecyclerView;
    @BindView(R.id.payments_data_recyclerView)
    RecyclerView paymentsDataRecyclerView;
    @BindView(R.id.right_arrow)
    ImageView imgForward;
    @BindView(R.id.closing_border_line)
    View closingBorder;
    /**
     * These are the year and month sent with the payments request; the month is turned into a
     * month value in getDriverPayments before the request goes out.
     */
    String selectedYear, selectedMonth;
    DriverStateContract driverStateContract;
    String accessToken;
    Typeface semiBoldTypeFace;
    /**
     * Index 0 holds the current year and index 1 the previous year; the arrow handlers read these
     * fixed indexes.
     */
    List<String> yearsList = new ArrayList<>();
    List<String> monthsList = new ArrayList<>();
    List<DriverPayment> driverPaymentsList = new ArrayList<>();
    PaymentYearsRecyclerAdapter paymentYearsRecyclerAdapter;
    PaymentMonthsRecyclerAdapter paymentMonthsRecyclerAdapter;
    PaymentsDataRecyclerAdapter paymentsDataRecyclerAdapter;
    LinearLayoutManager yearsLayoutManager;
    /**
     * clickedMonthsPosition indexes the reversed monthsList and is reused as the preselected month
     * whenever a month strip is rebuilt.
     */
    int clickedMonthsPosition, clickedYearsPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_payment_list);
        // Binding must happen before init, because init and the listeners use the bound views.
        ButterKnife.bind(this);
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
        toolbarPaymentList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        init();
    }

    void init() {
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
        txtToolbarTitle.setTypeface(semiBoldTypeFace);
        driverStateContract = new DriverStatePresenter(getApplicationInstance(), this, getApplicationInstance());
        // The current year is shown first, so moving forward is disabled until the back arrow
        // switches to the previous year.
        imgForward.setEnabled(false);
        accessToken = getApplicationInstance().getAccessToken();
        clickedMonthsPosition = 0;
        clickedYearsPosition = 0;
        setUpYearsRecyclerView();
        setUpCurrentYearsMonthsRecyclerView();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearsListRecyclerView.smoothScrollToPosition(1);
                imgForward.setEnabled(true);
                imgBack.setEnabled(false);
                selectedYear = yearsList.get(1);
                // Resetting first matters because a position picked in one year's month list may
                // not exist in the other year's list.
                resetClickedMonthPosition();
                setUpPreviousYearsMonthsRecyclerView();
            }
        });
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearsListRecyclerView.smoothScrollToPosition(0);
                imgBack.setEnabled(true);
                imgForward.setEnabled(false);
                selectedYear = yearsList.get(0);
                resetClickedMonthPosition();
                setUpCurrentYearsMonthsRecyclerView();
            }
        });
    }

    /**
     * this adapter method is for list of year
     * here getting current and previous years
     */
    void setUpYearsRecyclerView() {
        try {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int previousYear = currentYear - 1;
            // The guard keeps the list at two entries if this method runs again.
            if (yearsList.size() <= 0) {
                yearsList.add(String.valueOf(currentYear));
                yearsList.add(String.valueOf(previousYear));
            }
            selectedYear = yearsList.get(0);
            // The adapter's selected position of 0 matches selectedYear, which was just set from
            // index 0.
            paymentYearsRecyclerAdapter = new PaymentYearsRecyclerAdapter(DriverPaymentListActivity.this, yearsList, 0);
            // The layout is reversed, so item 0 (the current year) is placed at the far end of the
            // row.
            yearsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
            yearsListRecyclerView.setLayoutManager(yearsLayoutManager);
            yearsListRecyclerView.setAdapter(paymentYearsRecyclerAdapter);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void setUpCurrentYearsMonthsRecyclerView() {
        try {
            // The clear empties the list the previous month adapter was holding, and the field is
            // then pointed at the list FunctionUtils returns.
            monthsList.clear();
            monthsList = FunctionUtils.getPastMonthsOfCurrentYear();
            // After reversing, index 0 (the default selection after a reset) is the last month in
            // FunctionUtils' order.
            Collections.reverse(monthsList);
            paymentMonthsRecyclerAdapter = new PaymentMonthsRecyclerAdapter(DriverPaymentListActivity.this, monthsList, clickedMonthsPosition, new PaymentMonthsRecyclerAdapter.ClickListener() {
                @Override
                public void onItemSelected(int position) {
                    // The listener reads the monthsList field when it is clicked, so it indexes
                    // whichever list is current at that moment.
                    selectedMonth = monthsList.get(position);
                    clickedMonthsPosition = position;
                    getDriverPayments();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            monthsListRecyclerView.setLayoutManager(layoutManager);
            monthsListRecyclerView.setAdapter(paymentMonthsRecyclerAdapter);
            // The stored position is preselected and fetched at once, so the screen loads data
            // without a tap.
            selectedMonth = monthsList.get(clickedMonthsPosition);
            getDriverPayments();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * This works like the current-year setup but uses every month of the year, because the
     * previous year is complete.
     */
    void setUpPreviousYearsMonthsRecyclerView() {
        try {
            monthsList.clear();
            monthsList = FunctionUtils.getAllMonths();
            Collections.reverse(monthsList);
            paymentMonthsRecyclerAdapter = new PaymentMonthsRecyclerAdapter(DriverPaymentListActivity.this, monthsList, clickedMonthsPosition, new PaymentMonthsRecyclerAdapter.ClickListener() {
                @Override
                public void onItemSelected(int position) {
                    selectedMonth = monthsList.get(position);
                    clickedMonthsPosition = position;
                    getDriverPayments();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            monthsListRecyclerView.setLayoutManager(layoutManager);
            monthsListRecyclerView.setAdapter(paymentMonthsRecyclerAdapter);
            selectedMonth = monthsList.get(clickedMonthsPosition);
            getDriverPayments();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void getDriverPayments() {
        // A non-empty list can only come from a successful response, and that response also
        // created paymentsDataRecyclerAdapter, so the adapter is set whenever this branch runs.
        // Clearing first stops the previous month's rows from showing while the new request loads.
        if (driverPaymentsList != null && driverPaymentsList.size() > 0) {
            driverPaymentsList.clear();
            paymentsDataRecyclerAdapter.notifyDataSetChanged();
        }
        UIStyleUtils.getInstance().showProgressingView(this);
        // Example: a selectedMonth string from the strip is converted here to the month value the
        // request expects.
        String monthNumber = FunctionUtils.getInstance().getMonthValue(selectedMonth);
        driverStateContract.callDriverPaymentsAPI(accessToken, selectedYear, monthNumber);
    }

    void resetClickedMonthPosition() {
        clickedMonthsPosition = 0;
    }

    @Override
    public void onGetDriverPaymentSuccess(List<DriverPayment> driverPaymentList) {
        // The field now refers to the presenter's list; the row click handler below reads this
        // field when a row is tapped.
        this.driverPaymentsList = driverPaymentList;
        UIStyleUtils.getInstance().hideProgressingView(this);
        try {
            // For a null or empty result, the border is hidden and a banner is shown. The previous
            // adapter stays attached, but its list was already cleared in getDriverPayments, so no
            // old rows show.
            if (driverPaymentsList != null && driverPaymentsList.size() > 0) {
                closingBorder.setVisibility(View.VISIBLE);
                paymentsDataRecyclerAdapter = new PaymentsDataRecyclerAdapter(DriverPaymentListActivity.this, driverPaymentsList, new PaymentsDataRecyclerAdapter.ClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        Intent paymentSummaryIntent = new Intent(DriverPaymentListActivity.this, PaymentSummaryActivity.class);
                        // The selected payment is passed under the "payment_details" key for
                        // PaymentSummaryActivity to read.
                        paymentSummaryIntent.putExtra("payment_details", driverPaymentsList.get(position));
                        startActivity(paymentSummaryIntent);
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                paymentsDataRecyclerView.setLayoutManager(layoutManager);
                DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider));
                paymentsDataRecyclerView.addItemDecoration(dividerItemDecorator);
                paymentsDataRecyclerView.setAdapter(paymentsDataRecyclerAdapter);
            } else {
                closingBorder.setVisibility(View.GONE);
                UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.payment_data_not_found));
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onSuccessDriverStateAPIResponse(String driverStateResponse) {
        /** this implementation method is used for driver state fetch API success response */
    }

    @Override
    public void onFailureDriverStateAPIResponse(String message) {
        /** this implementation method is used for driver state fetch API failure response */
    }

    @Override
    public void onPDFLoaded(String downloadFileName) {
        /** this implementation method is used for weekly pdf download success response */
    }

    @Override
    public void onPDFFailure(String message) {
        /** this implementation method is used for weekly pdf download failure response */
    }

    @Override
    public void onDriverPaymentsFailure(String message) {
        // On failure, only the spinner is hidden; rows were already cleared before the request, so
        // the list stays empty and no message is shown.
        UIStyleUtils.getInstance().hideProgressingView(this);
    }

    @Override
    public void onBackPressed() {
        // Back works like the toolbar navigation button: it just closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
