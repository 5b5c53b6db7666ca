/*
 * Collects a new payment card from a form, checks it, and sends it to the server through
 * ProfileAPIPresenter. onCreateView binds the views and calls init, which sets fonts, reads the
 * access token from the stored login response, and installs the listeners for the expiry field,
 * the save button and the CVV field. The expiry date comes from a month-year picker whose result
 * arrives in onDateSet. The save button checks the card number and runs validateForm, which calls
 * addCardNumber only when every check passes. The presenter answers through the ViewInteract
 * callbacks, and only the add-card success and the card failure callbacks act on them here.
 */
package com.caltelin.driverapp.profile.fragments;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.MonthYearPickerDialog;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardParams;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.caltelin.driverapp.profile.utils.CreditCardEditText;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class AddPaymentCardsFragment extends BaseFragment implements ProfileAPIPresenter.ViewInteract, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.lbl_card_details)
    TextView lblCardDetails;
    @BindView(R.id.lbl_card_number)
    TextView lblCardNumber;
    @BindView(R.id.edit_card_number)
    CreditCardEditText editCardNum;
    @BindView(R.id.lbl_card_name)
    TextView lblCardName;
    @BindView(R.id.edit_card_name)
    EditText editCardName;
    @BindView(R.id.edit_expiry_date)
    EditText editExpiryDate;
    @BindView(R.id.edit_cvv)
    EditText editCvv;
    @BindView(R.id.edit_adress)
    EditText editAdress;
    @BindView(R.id.edit_post_code)
    EditText editPostCode;
    @BindView(R.id.lbl_billing_details)
    TextView lblBillingDetails;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.txt_expiry_date_error_msg)
    TextView txtExpiryDateErrMsg;

    Typeface regTypeFace, semiBoldTypeFace, mediumTypeFace;
    SharedPreferencesRepository mPreferencesRepository;
    ProfileAPIContract profileAPIContract;
    Gson gson;
    LoginResponse loginResponseData;
    DriverProfile driverProfile;
    View view;

    String accessToken;

    Calendar calendar;
    /**
     * Filled by onDateSet from the picker and sent unchanged as the card's expiration month and
     * year.
     */
    int expiryMonth, expiryYear;

    /**
     * isValidExpiryDate becomes true on the first accepted date. isValidCardNum is recomputed on
     * each tap of the save button.
     */
    boolean isValidExpiryDate = false, isValidCardNum = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_payment_cards, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Every step runs inside one try. An exception, such as a missing stored login response, is
     * logged, and every step after it, including the listener setup, is skipped.
     */
    void init() {
        try {
            regTypeFace = UIStyleUtils.setRegularFontType(getActivity());
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
            mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());

            label.setTypeface(semiBoldTypeFace);
            lblCardDetails.setTypeface(semiBoldTypeFace);
            lblCardNumber.setTypeface(regTypeFace);
            editCardNum.setTypeface(semiBoldTypeFace);
            lblCardName.setTypeface(regTypeFace);
            editCardName.setTypeface(semiBoldTypeFace);
            editExpiryDate.setTypeface(regTypeFace);
            editCvv.setTypeface(regTypeFace);
            editAdress.setTypeface(regTypeFace);
            editPostCode.setTypeface(regTypeFace);
            lblBillingDetails.setTypeface(semiBoldTypeFace);
            switchDefault.setTypeface(regTypeFace);
            btnSave.setTypeface(mediumTypeFace);
            txtExpiryDateErrMsg.setTypeface(regTypeFace);

            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            gson = new Gson();
            // The login response is stored as JSON under the key login_response; only its access
            // token is kept, for the add-card call.
            String data = mPreferencesRepository.getStringValue("login_response");
            loginResponseData = gson.fromJson(data, LoginResponse.class);
            accessToken = loginResponseData.getAccessToken();
            driverProfile = getApplicationInstance().getDriverProfile();

            editExpiryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUpDatePicker();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card number is checked only when save is tapped, not while typing, so
                    // validateForm sees the result for the current text.
                    isValidCardNum = editCardNum.isValidCardNumber(editCardNum.getText().toString());
                    Timber.i("isValid", String.valueOf(isValidCardNum));
                    validateForm();
                }
            });

            editCvv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each time the CVV field gains focus, its text is cleared and its length
                    // limit is set from the card type that the number field matched: 4 digits for
                    // amex and 3 otherwise. With no match, the earlier limit stays in place.
                    if (hasFocus) {
                        try {
                            if (CreditCardEditText.mCurrentCreditCardMatch != null) {
                                // This compares the type with "amex", as validateForm and
                                // addCardNumber do. A type
                                // only gets the 4-digit filter here if it matches this exact
                                // string.
                                if (CreditCardEditText.mCurrentCreditCardMatch.getType().equals("amex")) {
                                    editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                } else {
                                    editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                }
                            }
                            editCvv.getText().clear();
                        } catch (Exception e){
                            Timber.i(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * The calendar taken here supplies today's month and year to onDateSet, so the picker must be
     * opened through this method before a date can be set.
     */
    void setUpDatePicker() {
        try {
            calendar = Calendar.getInstance();
            MonthYearPickerDialog pd = new MonthYearPickerDialog();
            pd.setListener(this);
            pd.show(getChildFragmentManager(), "MonthYearPickerDialog");
        } catch (Exception e){
            Timber.i(e);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // Calendar.MONTH is zero-based, so adding 1 compares the current month with
            // monthOfYear on a 1 to 12 scale. For example, in March Calendar.MONTH is 2, so month
            // 2 of this year shows the error, while month 3 is accepted and shown as 3/ followed
            // by the year. For any other year the month is not compared.
            if (year == calendar.get(Calendar.YEAR)) {
                if(monthOfYear < calendar.get(Calendar.MONTH) + 1) {
                    txtExpiryDateErrMsg.setVisibility(View.VISIBLE);
                } else {
                    editExpiryDate.setText(monthOfYear + "/" + year);
                    expiryMonth = monthOfYear;
                    expiryYear = year;
                    isValidExpiryDate = true;
                    if(txtExpiryDateErrMsg.getVisibility() == View.VISIBLE) {
                        txtExpiryDateErrMsg.setVisibility(View.GONE);
                    }
                }
            } else {
                editExpiryDate.setText(monthOfYear + "/" + year);
                expiryMonth = monthOfYear;
                expiryYear = year;
                isValidExpiryDate = true;
                if(txtExpiryDateErrMsg.getVisibility() == View.VISIBLE) {
                    txtExpiryDateErrMsg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            Timber.i(e);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own banner.
     * First the name, address and postcode must be non-empty. Then the card number must have
     * passed its check, and an expiry date must have been accepted. Last, the CVV length must
     * match the card type: exactly 4 digits for amex and exactly 3 for any other type. A visa
     * match with a 4-digit CVV, for example, gets "Please enter valid CVV". An exception from
     * these checks is logged, and nothing is sent.
     */
    void validateForm() {
        try {
            if (!editCardName.getText().toString().equals("") && !editAdress.getText().toString().equals("") && !editPostCode.getText().toString().equals("")) {
                if (isValidCardNum) {
                    if (isValidExpiryDate) {
                        // The type comes from the static match held by CreditCardEditText, the
                        // same match the CVV focus listener reads.
                        if (CreditCardEditText.mCurrentCreditCardMatch.getType() != null) {
                            if (CreditCardEditText.mCurrentCreditCardMatch.getType().equals("amex")) {
                                if (editCvv.getText().length() == 4) {
                                    addCardNumber();
                                } else {
                                    UIStyleUtils.showBannerToast(getActivity(), "Please enter valid CVV");
                                }
                            } else if (editCvv.getText().length() == 3) {
                                addCardNumber();
                            } else {
                                UIStyleUtils.showBannerToast(getActivity(), "Please enter valid CVV");
                            }
                        }
                        else {
                            UIStyleUtils.showBannerToast(getActivity(), "Invalid Card number");
                        }
                    }
                    else{
                        UIStyleUtils.showBannerToast(getActivity(), "Invalid Expiry date");
                    }
                } else {
                    UIStyleUtils.showBannerToast(getActivity(), "Please enter valid card number");
                }
            } else {
                UIStyleUtils.showBannerToast(getActivity(), "All fields are required");
            }
        } catch (Exception e){
            Timber.e(e);
        }
    }

    /**
     * Copies the form into PaymentCardParams. The card type is set only for amex, visa and
     * mastercard, so any other matched type leaves it unset. A new presenter is created for each
     * attempt, and the progress view shown here is hidden again by onSuccessPaymentCardAdd or
     * onFailurePaymentCard.
     */
    void addCardNumber() {
        try {
            PaymentCardParams paymentCardParams = new PaymentCardParams();
            paymentCardParams.setBillingAddress(editAdress.getText().toString());
            paymentCardParams.setBillingName(editCardName.getText().toString());
            paymentCardParams.setBillingPostcode(editPostCode.getText().toString());
            paymentCardParams.setCardNumber(editCardNum.getText().toString());
            if (CreditCardEditText.mCurrentCreditCardMatch.getType().equals("amex")) {
                paymentCardParams.setType("amex");
            } else if (CreditCardEditText.mCurrentCreditCardMatch.getType().equals("visa")) {
                paymentCardParams.setType("visa");
            } else if (CreditCardEditText.mCurrentCreditCardMatch.getType().equals("mastercard")) {
                paymentCardParams.setType("mastercard");
            }
            paymentCardParams.setExpirationMonth(expiryMonth);
            paymentCardParams.setExpirationYear(expiryYear);
            paymentCardParams.setCvc(editCvv.getText().toString());
            paymentCardParams.setDefaultCard((switchDefault.isChecked()));

            profileAPIContract = new ProfileAPIPresenter(getActivity(), this, getApplicationInstance());
            UIStyleUtils.getInstance().showProgressingView(getActivity());
            profileAPIContract.addNewPaymentCard(accessToken, paymentCardParams);
        } catch (Exception e){
            Timber.e(e);
        }
    }

    /**
     * This fragment starts only the add-card call, so this callback and the other empty ones have
     * nothing to act on here.
     */
    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {

    }

    @Override
    public void onSuccessCardAction(String s) {

    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponseList) {

    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponse) {
        if (getActivity() == null) {
            return;
        }
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), getString(R.string.payment_card_added));
        // Leaves the form after a successful add. The check above returns early when the fragment
        // is no longer attached.
        getActivity().onBackPressed();
    }

    @Override
    public void onFailurePaymentCard(String message) {
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), message);
    }

    @Override
    public void onFailureDriverProfile(String s) {

    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> list) {

    }

    @Override
    public void onFailureDriverVehicles(String s) {

    }

    @Override
    public void onUpdateDriverData(String s) {

    }

    @Override
    public void onSuccessUpdateVehicles(String s) {

    }
}
