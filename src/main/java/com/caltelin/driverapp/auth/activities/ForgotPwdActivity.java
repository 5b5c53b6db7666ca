/*
 * Fills the box with the user name stored in preferences. The button shows a progress view and
 * passes the trimmed name to AuthPresenter.forgotPassword. Both answers hide the progress view and
 * show their message as a banner; only success closes the screen. The login and token callbacks of
 * the shared interface do nothing here.
 */
package com.caltelin.driverapp.auth.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import retrofit2.Response;

/** Asks the server to send the driver a password reset for the user name given. */
public class ForgotPwdActivity extends BaseActivity implements AuthPresenter.ViewInteract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        EditText editUsername = findViewById(R.id.edit_username);
        editUsername.setText(getApplicationInstance().getSharedPrefsInstance().getStringValue("user_name"));
        AuthPresenter authPresenter = new AuthPresenter(this, getApplicationInstance());
        // Without this registration the presenter drops its answer, and the progress view would
        // stay up.
        authPresenter.setOnGetNewTokenListener(this);
        findViewById(R.id.btn_reset_password).setOnClickListener(view -> {
            UIStyleUtils.getInstance().showProgressingView(this);
            // trim drops surrounding spaces, e.g. " jo " is sent as "jo".
            authPresenter.forgotPassword(editUsername.getText().toString().trim());
        });
    }

    @Override
    public void onSuccessForgotPwd(String message) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
        // Only success closes, so after a failure the name stays in the box for another try.
        finish();
    }

    @Override
    public void onFailureForgotPwd(String message) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    @Override
    public void onSuccessLogin(Response<LoginResponse> response) {
    }

    @Override
    public void onFailureLogin(String message, String param) {
    }

    @Override
    public void onFinishNewToken(String newToken) {
    }
}
