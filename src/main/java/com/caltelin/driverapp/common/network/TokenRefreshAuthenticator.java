/*
 * When a node-client request gets a 401, OkHttp calls authenticate. It logs in again synchronously
 * with the stored user name and password, saves the full login response as JSON under
 * "login_response" and retries the failed request with the new bearer token. Returning null makes
 * OkHttp give up and deliver the 401 to the caller.
 */
package com.caltelin.driverapp.common.network;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.api.AuthAPIInterface;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;
import timber.log.Timber;

public class TokenRefreshAuthenticator implements Authenticator {

    private final AuthAPIInterface mLoginService;
    private final SharedPreferencesRepository mSharedRepo;

    public TokenRefreshAuthenticator(ApplicationClass app) {
        this.mLoginService = app.getDriverRetrofitInstance(AuthAPIInterface.class);
        this.mSharedRepo = app.getSharedPrefsInstance();
    }

    @Override public Request authenticate(Route route, Response response) throws IOException {

        String oauthClientId = "YOUR_OAUTH_CLIENT_ID";
        String userName = mSharedRepo.getStringValue("user_name");
        String password = mSharedRepo.getStringValue("password");
        String grantType = "password";

        // generate new access token
        Call<LoginResponse> loginCall = mLoginService.login(oauthClientId, userName, password, grantType);
        // This is a blocking call on OkHttp's thread; an IOException here propagates and fails the
        // original request.
        retrofit2.Response<LoginResponse> loginResponse = loginCall.execute();

        if (loginResponse.isSuccessful()) {
            LoginResponse body = loginResponse.body();
            if (body != null) {
                Timber.w("*** NEW TOKEN GENERATED ***");
                String accessToken = body.getAccessToken();
                mSharedRepo.setStringValue("login_response", new Gson().toJson(body));
                // header() replaces any existing Authorization value rather than adding a second
                // one.
                return response.request().newBuilder().header("Authorization", "Bearer " + accessToken).build();
            }
        }

        // Reached when the login is not successful or its body is empty.
        return null;
    }
}
