/*
 * Shows the driver's name, address and mobile number, and lets the driver change the mobile number
 * in place. The presenter is made in onCreate, the views are bound and styled in onCreateView, and
 * onResume fills the fields from the driver profile held by the application instance each time the
 * screen comes back. The txtEdit label doubles as the editing state: Edit unlocks the number
 * field, Save locks it and checks the number, and a valid number goes to the presenter together
 * with the profile's email. Replies come back through the ViewInteract callbacks, and
 * onUpdateDriverData and onFailureDriverProfile close the progress view.
 */
package com.caltelin.driverapp.profile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

/**
 * Fragment that displays the driver's personal information
 * Driver can edit the mobile number here
 */
public class PersonalInfoFragment extends BaseFragment implements ProfileAPIPresenter.ViewInteract
{
    @BindView(R.id.txt_fName)
    TextView txtFName;
    @BindView(R.id.txt_LName)
    TextView txtLName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.mobile_num_layout)
    RelativeLayout mobileNumLayout;
    @BindView(R.id.txt_edit)
    TextView txtEdit;

    /**
     * Re-read from the application instance in onResume and onUpdateDriverData; the edit and
     * update paths read the mobile number and email from it, so they assume onResume found a
     * profile.
     */
    private DriverProfile mDriverProfile;
    private ProfileAPIContract mProfileContract;
    private Unbinder mUnBinder;
    String fullAddress = "";
    String accessToken;
    /**
     * The number sent in the last update request, kept so onUpdateDriverData can show it once the
     * server answers.
     */
    String newMobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Initialize presenter instance to access mvp functionality
        mProfileContract = new ProfileAPIPresenter(getActivity(), this, getApplicationInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_info,
                container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        mUnBinder = ButterKnife.bind(this, rootView);
        Typeface regularTypeFace =  UIStyleUtils.setRegularFontType(requireActivity());
        Typeface semiBoldTypeFace =  UIStyleUtils.setSemiBoldFontType(requireActivity());
        //title
        ((TextView)rootView.findViewById(R.id.lbl_personal_info_title)).setTypeface(semiBoldTypeFace);
        ((TextView)rootView.findViewById(R.id.lbl_fName)).setTypeface(regularTypeFace);
        ((TextView)rootView.findViewById(R.id.lbl_lName)).setTypeface(regularTypeFace);
        ((TextView)rootView.findViewById(R.id.lbl_address)).setTypeface(regularTypeFace);
        ((TextView)rootView.findViewById(R.id.lbl_mobile)).setTypeface(regularTypeFace);

        //values
        txtAddress.setTypeface(semiBoldTypeFace);
        txtEdit.setTypeface(semiBoldTypeFace);
        txtFName.setTypeface(semiBoldTypeFace);
        txtLName.setTypeface(semiBoldTypeFace);
        editMobile.setTypeface(semiBoldTypeFace);

        clickListeners();

        //Get access token from application class instance
        accessToken  = getApplicationInstance().getAccessToken();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a profile changed elsewhere, or refreshed after an update, is
        // shown again; failures are only logged.
        try {
            //Get driver profile details from the application instance class
            mDriverProfile = getApplicationInstance().getDriverProfile();
            /**
             * Check the availability of data in object and display it in respective fields
             */
            if (mDriverProfile != null) {
                txtFName.setText(mDriverProfile.getFirstname());
                txtLName.setText(mDriverProfile.getSurname());

                setMobileNumberOnView();
                /**
                 * Fetch driver's address details available in the object
                 */
                fullAddress = "";
                // fullAddress was reset just above so repeated resumes do not append to the
                // previous text; each non-null part is added followed by ", ".
                if (mDriverProfile.getAddress1() != null)
                    fullAddress += mDriverProfile.getAddress1() + ", ";
                if (mDriverProfile.getAddress2() != null)
                    fullAddress += mDriverProfile.getAddress2() + ", ";
                if (mDriverProfile.getTownCity() != null)
                    fullAddress += mDriverProfile.getTownCity() + ", ";
                if (mDriverProfile.getPostcode() != null)
                    fullAddress += mDriverProfile.getPostcode() + ", ";
                if (mDriverProfile.getCountry() != null)
                    fullAddress += mDriverProfile.getCountry() + ", ";

                // The string always ends in ", " at this point, so trimming leaves a trailing
                // comma that ",$" removes; for example address1 "A" and townCity "B" give "A, B,
                // ", then "A, B," and finally "A, B".
                if (!TextUtils.isEmpty(fullAddress)) {
                    /**Format address by handling multiple comma, start and end position comma
                     * Replaced with "empty string"
                     */
                    String formattedAddress = fullAddress.trim().replaceAll(",$|^,|, ,", "");
                    // A profile whose only part is an empty string gives ", ", which trims to ","
                    // and then becomes "", so NA is shown.
                    if (!TextUtils.isEmpty(formattedAddress))
                        txtAddress.setText(formattedAddress);
                    else
                        txtAddress.setText("NA");
                } else
                    txtAddress.setText("NA");

            }
        } catch (Exception e){
            Timber.e(e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, so callbacks that arrive after this point see null views; the
        // next onCreateView binds again.
        mUnBinder.unbind();
    }

    /**
     * Configuring click listeners
     */
    void clickListeners(){
        try {
            txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label text is the state: each branch compares it with a literal word, so
                    // any other text on txtEdit makes the click do nothing.
                    if(txtEdit.getText().toString().equals("Edit")){
                        txtEdit.setText("Save");
                        editMobile.setEnabled(true);
                        editMobile.setFocusableInTouchMode(true);
                        editMobile.requestFocus();
                        // Places the cursor after the existing digits so the driver edits from the
                        // end.
                        editMobile.setSelection(editMobile.getText().length());
                        // show keyboard
                        InputMethodManager imm;
                        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editMobile, 0);
                    }
                    else if(txtEdit.getText().toString().equals("Cancel")){
                        txtEdit.setText("Edit");
                        editMobile.setVisibility(View.GONE);
                        // Puts back the stored number when the profile has one; otherwise the
                        // field keeps whatever was typed.
                        if(mDriverProfile.getMobile()!=null && !mDriverProfile.getMobile().equals(""))
                            editMobile.setText(mDriverProfile.getMobile());
                        // hide keyboard
                        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm.isActive()) {
                            imm.hideSoftInputFromWindow(editMobile.getWindowToken(), 0);
                        }
                    }
                    else if(txtEdit.getText().toString().equals("Save")){
                        // The field is locked and the label reset before validating, so an invalid
                        // number ends with the old value restored and editing closed.
                        editMobile.setEnabled(false);
                        txtEdit.setText("Edit");
                        // hide keyboard
                        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm.isActive()) {
                            imm.hideSoftInputFromWindow(editMobile.getWindowToken(), 0);
                        }
                        validateMobileNumber();
                    }
                }
            });
        }
        catch (Exception e){
            Timber.i(e);
        }
    }

    void setMobileNumberOnView(){
        // A null or empty mobile number shows NA; if NA is saved unchanged, it fails the pattern
        // in validateMobileNumber and this method runs again.
        if(mDriverProfile.getMobile()!=null && !mDriverProfile.getMobile().equals(""))
            editMobile.setText(mDriverProfile.getMobile());
        else
            editMobile.setText("NA");
    }

    void validateMobileNumber(){
        try {
            String mobileNum = editMobile.getText().toString();
            // Accepts ten digits, optionally led by a single 0 or by + with one to three digits
            // and an optional dash or space: "0" plus ten digits and "+12 3456789012" pass, while
            // nine digits or "+1234 3456789012" fail.
            if (mobileNum.matches("^([0]|\\+\\d{1,3}[- ]?)?\\d{10}$"))
                updateMobileNumber(mobileNum);
            else{
                setMobileNumberOnView();
                UIStyleUtils.showBannerToast(getActivity(),getString(R.string.enter_valid_mobile_number));
            }
        }catch (Exception e){
            Timber.e(e);
        }
    }

    void updateMobileNumber(String mobileNumber){
        try{
            newMobileNumber= mobileNumber;
            // The progress view opened here stays until a callback hides it, such as
            // onUpdateDriverData or onFailureDriverProfile.
            UIStyleUtils.getInstance().showProgressingView(getActivity());
            // The profile's current email is sent unchanged with the new number, and "mobile" is
            // the last argument.
            String emailAddr = mDriverProfile.getEmail();
            //Initiating presenter call to update in server
            mProfileContract.updateMobileAndEmail(accessToken,newMobileNumber,emailAddr, "mobile");
        }
        catch (Exception e){
            Timber.i(e);
        }
    }

    @Override
    public void onFailureDriverProfile(String message) {
        // Hides the progress view started by updateMobileNumber and shows the message as a banner.
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(),message);
    }

    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {
        // not used here
    }

    @Override
    public void onUpdateDriverData(String response) {
        // show the response and the updated mobile number, refresh the local profile instance
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(),response);
        // The response can arrive after onDestroyView has unbound the views; in that case only the
        // banner is shown and the field update is skipped.
        if (editMobile == null || txtEdit == null)
            return;
        mDriverProfile = getApplicationInstance().getDriverProfile();
        // Shows the number that was sent rather than reading it back from the refreshed profile.
        editMobile.setText(newMobileNumber);
        txtEdit.setText("Edit");
    }

    @Override
    public void onFailureDriverVehicles(String message) {
        // not used here
    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicles) {
        // not used here
    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponses) {
        // not used here
    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponse) {
        // not used here
    }

    @Override
    public void onSuccessUpdateVehicles(String message) {
        // not used here
    }

    @Override
    public void onFailurePaymentCard(String message) {
        // not used here
    }

    @Override
    public void onSuccessCardAction(String message) {
        // not used here
    }
}
