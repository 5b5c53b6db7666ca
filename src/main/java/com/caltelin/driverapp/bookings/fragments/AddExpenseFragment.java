/*
 * Lets the driver record an expense against one booking. When the view is created, the fragment
 * reads the access token and booking id from its arguments, requests the expense types through
 * BookingsAPIPresenter, and fills a spinner with those types plus a trailing hint entry. Apply
 * validates the form and then sends an AddExpenseReqParams. The presenter answers through the
 * ViewInteract callbacks; on success, the host activity's expense list is refreshed and this
 * screen closes. A progress view is shown before each request and hidden in the matching success
 * callback or in onFailureAPICall.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.activities.BookingDetailsActivity;
import com.caltelin.driverapp.bookings.adapters.ExpenseTypeSpinnerAdapter;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.AddExpenseReqParams;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The class implements the whole ViewInteract interface, but only the expense-type, add-expense
 * and failure callbacks do any work.
 */
public class AddExpenseFragment extends BaseFragment implements BookingsAPIPresenter.ViewInteract {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    @BindView(R.id.label_1)
    TextView txtLabel1;
    @BindView(R.id.label_2)
    TextView txtLabel2;
    @BindView(R.id.label_3)
    TextView txtLabel3;
    @BindView(R.id.spinner_expense_type)
    Spinner spinnerTypes;
    @BindView(R.id.edit_expense_amount)
    EditText editExpenseAmt;
    @BindView(R.id.edit_notes)
    EditText editNotes;
    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Loaded in init and applied to the labels, fields and buttons.
     */
    Typeface regTypeFace, semiBoldTypeFace, mediumTypeFace, boldTypeFace;
    Context mContext;

    BookingsAPIContract bookingsAPIContract;
    ExpenseTypeSpinnerAdapter spinnerAdapter;
    /**
     * Copied from the fragment arguments. If no arguments were given, both stay null and are
     * passed to the presenter as null.
     */
    String bookingId, accessToken;
    /**
     * Set by the spinner listener from the current selection and read when the expense is sent.
     */
    String expenseId, expenseName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_add_expense,container,false);
        // Binding must follow inflation so that the @BindView fields point at this layout before
        // init uses them.
        ButterKnife.bind(this,view);
        mContext = getActivity();

        try {

            // Without arguments, the token and booking id stay null, yet init still runs and
            // requests the expense types.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                accessToken = bundle.getString("accessToken");
                bookingId = bundle.getString("bookingId");
            }

            init();

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Any exception here, such as a detached fragment with no activity, is
                        // logged and swallowed.
                        getActivity().onBackPressed();

                    }catch (Exception e){
                        Timber.i(e);
                    }

                }
            });

            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // The checks run in order: types loaded, list not empty, a real type
                        // chosen, amount entered. The first check that fails shows a banner and
                        // stops the save.
                        if(spinnerAdapter != null) {

                            if (spinnerAdapter.getCount() > 0) {

                                // The hint entry was selected at position getCount(), so if the
                                // adapter reports n, a selection still at n means no real type was
                                // chosen.
                                if(spinnerTypes.getSelectedItemPosition() != spinnerAdapter.getCount()) {

                                    // Only an exactly empty amount is rejected; any other text is
                                    // sent exactly as typed.
                                    if (!editExpenseAmt.getText().toString().equals("")) {

                                        // Shown before the request and hidden by onAddExpense or
                                        // onFailureAPICall.
                                        UIStyleUtils.getInstance().showProgressingView(getActivity());
                                        addExpenseAmount();

                                    } else {
                                        UIStyleUtils.showBannerToast(getActivity(), getString(R.string.expense_amount_empty));
                                    }

                                }else {
                                    UIStyleUtils.showBannerToast(getActivity(), getString(R.string.select_expense_type));
                                }

                            } else {
                                UIStyleUtils.showBannerToast(getActivity(), "Unable to load Expense types");
                            }

                        }else {
                            UIStyleUtils.showBannerToast(getActivity(), "Unable to load Expense types");
                        }

                    }catch (Exception e){
                        Timber.i(e);
                    }

                }
            });

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

        }catch (Exception e){
            Timber.i(e);
        }

        return view;
    }

    void init(){

        regTypeFace = UIStyleUtils.setRegularFontType(getActivity());
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
        mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());
        boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());

        label.setTypeface(semiBoldTypeFace);
        txtLabel1.setTypeface(mediumTypeFace);
        txtLabel2.setTypeface(mediumTypeFace);
        txtLabel3.setTypeface(regTypeFace);
        editNotes.setTypeface(regTypeFace);
        editExpenseAmt.setTypeface(boldTypeFace);
        btnApply.setTypeface(mediumTypeFace);
        btnCancel.setTypeface(mediumTypeFace);

        label.setText(R.string.label_add_expense);
        // The progress view stays up until onSuccessExpenseTypes or onFailureAPICall hides it.
        UIStyleUtils.getInstance().showProgressingView(getActivity());

        // The presenter receives this fragment as its ViewInteract, so replies to both requests
        // come back to the overrides below.
        bookingsAPIContract = new BookingsAPIPresenter(getActivity(), this, getApplicationInstance());

        // getExpense Types
        bookingsAPIContract.getExpenseTypes(accessToken);

        spinnerTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The hint item has only its name set, so choosing it sets expenseName to the hint
                // text and expenseId to whatever a new ExpenseTypes holds.
                ExpenseTypes types = (ExpenseTypes) parent.getSelectedItem();
                expenseId = types.getExpenseId();
                expenseName = types.getExpenseName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void loadSpinnerData(ArrayList<ExpenseTypes> typesArrayList){

        try {

            // The adapter is rebuilt from the received list each time the expense types arrive.
            spinnerAdapter = new ExpenseTypeSpinnerAdapter(getActivity(), typesArrayList);
            spinnerAdapter.setDropDownViewResource(R.layout.expense_type_spinner_dropdown);

            // The hint is appended after the real types and then selected, which keeps the spinner
            // on the prompt until the driver picks a type.
            ExpenseTypes expenseTypes = new ExpenseTypes();
            expenseTypes.setExpenseName(getString(R.string.hint_select_expense_type));
            spinnerAdapter.add(expenseTypes);

            spinnerTypes.setAdapter(spinnerAdapter);
            spinnerTypes.setSelection(spinnerAdapter.getCount());

        }catch (Exception e){
            Timber.i(e);
        }
    }

    void addExpenseAmount(){

        // Every field is read at send time, and expenseId and expenseName come from the last
        // spinner selection.
        AddExpenseReqParams params = new AddExpenseReqParams();
        params.setBookingId(bookingId);
        params.setExpenseAmount(editExpenseAmt.getText().toString());
        params.setNote(editNotes.getText().toString());
        params.setExpenseId(expenseId);
        params.setExpenseName(expenseName);

        bookingsAPIContract.addBookingExpense(accessToken, params);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // mContext was captured in onCreateView, and other host activities are skipped. The
            // host toolbar title is switched on here and switched off again in onStop.
            if (mContext instanceof BookingDetailsActivity) {
                ((BookingDetailsActivity) mContext).setToolbarTitle(true);
            }

        }catch (Exception e){
            Timber.i(e);
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        try {

            if (mContext instanceof BookingDetailsActivity) {
                ((BookingDetailsActivity) mContext).setToolbarTitle(false);
            }

        }catch (Exception e){
            Timber.i(e);
        }

    }

    /**
     * This screen never requests the booking's expense list, so this callback has no work.
     */
    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> expenses) {

    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> typesArrayList) {
        // Hides the progress view started in init before building the spinner.
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        loadSpinnerData(typesArrayList);
    }

    @Override
    public void onAddExpense(String message) {

        try {

            // The host's expense list is reloaded first, and then this screen is closed with
            // onBackPressed.
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
            UIStyleUtils.showBannerToast(getActivity(), message);

            if(getActivity() instanceof BookingDetailsActivity){
                ((BookingDetailsActivity) getActivity()).fetchDriverExpenses();
            }

            getActivity().onBackPressed();

        }catch (Exception e){
            Timber.i(e);
        }

    }

    /**
     * Both requests share this callback, so a failed type load and a failed save both end here,
     * with the error text shown in a banner.
     */
    @Override
    public void onFailureAPICall(String error) {
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), error);
    }

    /**
     * This screen makes only the type and add-expense calls, so this callback and the ones after
     * it stay empty to satisfy ViewInteract.
     */
    @Override
    public void onSuccessBookingsList(List<BookingsResponse> result) {

    }

    @Override
    public void onCanDriverStartError() {

    }

    @Override
    public void onCanDriverStart(boolean canStart) {

    }

    @Override
    public void onSuccessBookingDetails(BookingDetails bookingDetails) {

    }

    @Override
    public void onDriverAcknowledge(String message) {

    }

    @Override
    public void onBookingStatusSuccess(String message) {

    }

    @Override
    public void onBookingStatusFailure(String message) {

    }

    @Override
    public void onRatingPassenger(boolean isRated) {

    }

    @Override
    public void onBookingOfferActionSuccess(String message) {

    }

    @Override
    public void onBookingOfferActionFailure(String message, String bookingId) {

    }

    @Override
    public void onCompleteAsDirectedBooking(String result) {

    }

    @Override
    public void onSignatureUpload(String result) {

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

    /**
     * The LanraTro callbacks also stay empty, because no LanraTro request is made from this
     * screen.
     */
    @Override
    public void onLanraTroBookingCreated(String message) {

    }

    @Override
    public void onLanraTroBookingUpdate(String result) {

    }

    @Override
    public void onLanraTroBookingFailure(String result) {

    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete bookingComplete) {

    }
}
