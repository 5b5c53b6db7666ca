/*
 * Sends the auth calls through Retrofit and reports results to one ViewInteract listener.
 * loginUserForTokenExpiry sends the stored user name and password again as a password grant. A
 * good answer is saved as JSON under login_response before the token is reported; any other
 * outcome reports "". forgotPassword turns the status into a localized message. Both calls run
 * asynchronously, so the listener must be set before an answer arrives; answers that arrive with
 * none set are dropped.
 */
package com.caltelin.driverapp.auth.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.api.AuthAPIInterface;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.google.gson.Gson;

import com.excel.cab9.driversapp.R;

import okhttp3.ResponseBody;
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
    private final Context mContext;
    /**
     * Not final and possibly null: every callback checks it before use.
     */
    private ViewInteract mListener;

    public AuthPresenter(Context context, ApplicationClass applicationClass) {
        this.mContext = context;
        this.mAuthService = applicationClass.getDriverRetrofitInstance(AuthAPIInterface.class);
        this.mPrefs = applicationClass.getSharedPrefsInstance();
    }

    public void setOnGetNewTokenListener(ViewInteract listener) {
        this.mListener = listener;
    }

    /**
     * The credentials are read from preferences on each call, so a change there reaches the next
     * refresh.
     */
    public void loginUserForTokenExpiry() {
        mAuthService.login("00000000-0000-0000-0000-000000000000", mPrefs.getStringValue("user_name"),
                mPrefs.getStringValue("password"), "password").enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // Needs all three: a 2xx status, a parsed body and a token in it. A 200 whose JSON
                // lacks access_token ends as "".
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    // Saved before the listener hears, so a listener that reads the session sees
                    // the new token.
                    mPrefs.setStringValue("login_response", new Gson().toJson(body));
                    finish(body.getAccessToken());
                } else {
                    finish("");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network or parse error ends like a rejected login, with "".
                finish("");
            }
        });
    }

    /** Asks the server to send [username] a password reset; the answer comes through the listener. */
    public void forgotPassword(String username) {
        mAuthService.forgotPassword(username).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mListener == null) return;
                // Any 2xx counts as sent; the body is not read.
                if (response.isSuccessful()) {
                    mListener.onSuccessForgotPwd(mContext.getString(R.string.reset_password_sent));
                } else {
                    mListener.onFailureForgotPwd(mContext.getString(R.string.reset_password_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors pass the throwable's own message, not the localized failure text.
                if (mListener != null) mListener.onFailureForgotPwd(t.getMessage());
            }
        });
    }

    /**
     * Single exit for token results; without a listener the result is dropped.
     */
    private void finish(String token) {
        if (mListener != null) {
            mListener.onFinishNewToken(token);
        }
    }
}
