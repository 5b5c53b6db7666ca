/*
 * Logs in again with the user name and password kept in shared preferences, running the blocking
 * Retrofit call off the main thread and handing the LoginResponse to the listener back on the main
 * thread. A null result means either the call threw or the server answered with a non-success
 * status, since Retrofit's body() is null then. Unlike TokenRefreshAuthenticator, it does not
 * store the new response; that is left to the listener.
 */
package com.caltelin.driverapp.common.network;

import android.os.AsyncTask;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.api.AuthAPIInterface;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public class AsyncRefreshAccessTokenTask extends AsyncTask<Void, Void, LoginResponse> {

    private final AuthAPIInterface mAuthService;
    private final SharedPreferencesRepository mPrefsRepo;
    private final OnRefreshLoginResponseListener mListener;

    public AsyncRefreshAccessTokenTask(ApplicationClass applicationClass, OnRefreshLoginResponseListener listener) {
        this.mAuthService = applicationClass.getDriverRetrofitInstance(AuthAPIInterface.class);
        this.mPrefsRepo = applicationClass.getSharedPrefsInstance();
        this.mListener = listener;
    }

    @Override
    protected LoginResponse doInBackground(Void... params) {

        try {

            String oauthClientId = "YOUR_OAUTH_CLIENT_ID";
            String userName = mPrefsRepo.getStringValue("user_name");
            String password = mPrefsRepo.getStringValue("password");
            String grantType = "password";

            Call<LoginResponse> loginCall = mAuthService.login(oauthClientId, userName, password, grantType);
            Response<LoginResponse> loginResponse = loginCall.execute();

            return loginResponse.body();

        } catch (Exception ex) {
            // Any failure is only logged here; it reaches the listener as null.
            Timber.w(ex);
        }

        return null;
    }

    @Override
    protected void onPostExecute(LoginResponse result) {
        super.onPostExecute(result);
        mListener.onRefreshLoginResponse(result);
    }
}
