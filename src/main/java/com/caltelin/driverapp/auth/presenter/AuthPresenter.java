package com.caltelin.driverapp.auth.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.api.AuthAPIInterface;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets a new token for the signed-in driver when the old one has run out, with the stored
 * credentials, and saves it in the shared session. The answer comes through the listener set
 * after the call.
 */
public class AuthPresenter {

    public interface ViewInteract {
        void onSuccessLogin(Response<LoginResponse> response);

        void onFailureLogin(String message, String param);

        void onSuccessForgotPwd(String message);

        void onFailureForgotPwd(String message);

        /** The new token, or "" when none could be had. */
        void onFinishNewToken(String newToken);
    }

    private final AuthAPIInterface mAuthService;
    private final SharedPreferencesRepository mPrefs;
    private ViewInteract mListener;

    public AuthPresenter(Context context, ApplicationClass applicationClass) {
        this.mAuthService = applicationClass.getDriverRetrofitInstance(AuthAPIInterface.class);
        this.mPrefs = applicationClass.getSharedPrefsInstance();
    }

    public void setOnGetNewTokenListener(ViewInteract listener) {
        this.mListener = listener;
    }

    public void loginUserForTokenExpiry() {
        mAuthService.login("00000000-0000-0000-0000-000000000000", mPrefs.getStringValue("user_name"),
                mPrefs.getStringValue("password"), "password").enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    mPrefs.setStringValue("login_response", new Gson().toJson(body));
                    finish(body.getAccessToken());
                } else {
                    finish("");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                finish("");
            }
        });
    }

    private void finish(String token) {
        if (mListener != null) {
            mListener.onFinishNewToken(token);
        }
    }
}
