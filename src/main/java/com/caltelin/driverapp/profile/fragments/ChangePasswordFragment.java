/*
 * Shows a change-password form, checks it locally, and sends the change through
 * ProfileAPIPresenter, then reacts to the message the presenter returns. onCreateView binds the
 * views and applies fonts. init then reads the saved login response and saved password from shared
 * preferences and attaches the click handlers. Save passes through three checks before
 * updateNewPassword builds the request and shows a progress view. The presenter answers through
 * onUpdateDriverData, which hides the progress view, reports the result, and leaves the screen
 * only on success. The other ViewInteract callbacks do nothing here.
 */
package com.caltelin.driverapp.profile.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.activities.ForgotPwdActivity;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.ChangePasswordParams;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.util.List;

import timber.log.Timber;

public class ChangePasswordFragment extends BaseFragment implements
        ProfileAPIPresenter.ViewInteract {

    View view;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(com.fenvevo.R.id.label)
    TextView label;
    @BindView(R.id.lbl_header)
    TextView lblHeader;
    @BindView(R.id.edit_current_pwd)
    EditText editCurrentPwd;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_confirm_pwd)
    EditText editConfirmPwd;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.txt_forgot_pwd)
    TextView txtForgotPwd;
    @BindView(R.id.txt_error_message)
    TextView txtErrorMsg;


    Gson gson;
    LoginResponse loginResponseData;
    SharedPreferencesRepository mPreferencesRepository;
    DriverProfile driverProfile;
    /**
     * oldPassword holds the "password" preference and is the reference for the current-password
     * check. accessToken comes from the stored login response and is sent with the request.
     */
    String oldPassword, accessToken;
    ProfileAPIContract profileAPIContract;
    Typeface regTypeFace, semiBoldTypeFace, boldTypeFace;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before any setTypeface call or init, because until then
        // every @BindView field is null.
        view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        regTypeFace = UIStyleUtils.setRegularFontType(getActivity());
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
        boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());

        label.setTypeface(semiBoldTypeFace);
        lblHeader.setTypeface(regTypeFace);
        editCurrentPwd.setTypeface(regTypeFace);
        editNewPwd.setTypeface(regTypeFace);
        editConfirmPwd.setTypeface(regTypeFace);
        btnSave.setTypeface(semiBoldTypeFace);
        txtForgotPwd.setTypeface(boldTypeFace);
        txtErrorMsg.setTypeface(regTypeFace);
        // init runs after binding and font setup because it attaches listeners to the bound views.
        init();
        return view;
    }

    void init() {
        // Any exception stops init at that point and is only logged. For example, if
        // "login_response" is absent, Gson yields null, getAccessToken throws, and neither click
        // listener is attached.
        try {
            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            gson = new Gson();
            String response = mPreferencesRepository.getStringValue("login_response");
            loginResponseData = gson.fromJson(response, LoginResponse.class);
            accessToken = loginResponseData.getAccessToken();
            oldPassword = mPreferencesRepository.getStringValue("password");
            profileAPIContract = new ProfileAPIPresenter(getActivity(),
                    this, getApplicationInstance());


            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the inline server error left from an earlier attempt before
                    // validating again.
                    if (txtErrorMsg.getVisibility() == View.VISIBLE)
                        txtErrorMsg.setVisibility(View.GONE);

                    // Only truly empty fields fail this check; a field holding just spaces counts
                    // as filled.
                    if (!editCurrentPwd.getText().toString().equals("") &&
                            !editNewPwd.getText().toString().equals("") &&
                            !editConfirmPwd.getText().toString().equals("")) {

                        // The current password is checked against the locally saved password, so a
                        // mismatch is reported without any network call.
                        if (editCurrentPwd.getText().toString().equals(oldPassword))
                        {
                            // The new and confirmation entries must match exactly, including case;
                            // "Abc1" and "abc1" are rejected.
                            if (editNewPwd.getText().toString().equals(editConfirmPwd.getText().toString()))
                            {
                                updateNewPassword();

                            }
                            else
                            {
                                UIStyleUtils.showBannerToast(getActivity(),
                                        getString(R.string.new_pwd_confirm_pwd_not_matching));
                            }

                        } else
                        {
                            UIStyleUtils.showBannerToast(getActivity(),
                                    getString(R.string.old_pwd_entered_wrong));
                        }

                    } else {
                        UIStyleUtils.showBannerToast(getActivity(),
                                getString(R.string.all_fields_required));

                    }

                }
            });

            // Forgot-password opens ForgotPwdActivity on top of this screen and plays the shared
            // entry transition.
            txtForgotPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ForgotPwdActivity.class);
                    startActivity(intent);
                    UIStyleUtils.animateEntryPageTransition(getActivity());
                }
            });

        } catch (Exception ex) {
            Timber.i(ex);
        }
    }


    // Update New Password
    void updateNewPassword() {
        // Driver id and user name come from the stored login response. All three typed fields are
        // sent as entered, so the repeated new password also reaches the server.
        ChangePasswordParams changePasswordParams = new ChangePasswordParams();
        changePasswordParams.setAccessToken(accessToken);
        changePasswordParams.setDriverId(loginResponseData.getDriverId());
        changePasswordParams.setUserName(loginResponseData.getUserName());
        changePasswordParams.setCurrentPassword(editCurrentPwd.getText().toString());
        changePasswordParams.setNewPassword(editNewPwd.getText().toString());
        changePasswordParams.setNewPasswordRepeat(editConfirmPwd.getText().toString());

        // The progress view shown here is hidden in onUpdateDriverData when the presenter reports
        // back.
        UIStyleUtils.getInstance().showProgressingView(getActivity());
        profileAPIContract.changePassword(changePasswordParams);
    }

    /**
     * Profile results are not used by this screen.
     */
    @Override
    public void onSuccessDriverProfile(DriverProfile response) {

    }

    @Override
    public void onUpdateDriverData(String message) {
        try {
            UIStyleUtils.getInstance().hideProgressingView(getActivity());

            // The message is matched against the two localized result strings. An exact match is
            // only toasted. Any other text, for example a server reason such as "Invalid token",
            // is shown inline in txtErrorMsg along with a generic failure toast.
            if(message.equals(getString(R.string.password_change_failed))
                    || message.equals(getString(R.string.password_changed)))
            {
                UIStyleUtils.showBannerToast(getActivity(), message);
            }
            else
            {
                txtErrorMsg.setVisibility(View.VISIBLE);
                txtErrorMsg.setText(message);
                UIStyleUtils.showBannerToast(getActivity(), getString(R.string.password_change_failed));

            }
            // Only the password_changed message closes the screen; every other outcome leaves the
            // form open for another try.
            if(message.equals(getString(R.string.password_changed)))
            {
                getActivity().onBackPressed();
            }

        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Vehicle and payment-card callbacks are part of ViewInteract but unused on this screen.
     */
    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> vehicles) {

    }

    @Override
    public void onSuccessUpdateVehicles(String message) {

    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCards) {

    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCards) {

    }

    @Override
    public void onSuccessCardAction(String message) {

    }

    @Override
    public void onFailurePaymentCard(String errorMessage) {

    }

    @Override
    public void onFailureDriverProfile(String errorMessage) {

    }

    @Override
    public void onFailureDriverVehicles(String message) {

    }
}
