/*
 * Gets access tokens from a token endpoint through one shared instance. It prefers a refresh token
 * kept in private shared preferences and falls back to username and password credentials read from
 * the application's mobile state. Each accepted response replaces the stored refresh token. A 401
 * on the refresh grant wipes the preferences and asks again with the password grant. Requests go
 * out through Retrofit's blocking execute(), so fetchAccessToken holds the calling thread for up
 * to the 40-second timeouts.
 */
package com.caltelin.driverapp.sumup;

import com.caltelin.driver.base.ServerHost;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.api.ApiException;
import com.caltelin.driverapp.common.models.Result;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class SumUpWebService {

    /**
     * Preference key for the latest refresh token; reset() removes it along with everything else
     * in the same preference file.
     */
    private static final String PREF_REFRESH_TOKEN = "prefKeyRefreshToken";

    private static final String GRANT_TYPE_PASSWORD = "password";
    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    private static final String PREFERENCE = "summup::prefs";

    /**
     * volatile together with the synchronized getInstance makes a fully built instance visible to
     * every thread.
     */
    private static volatile SumUpWebService INSTANCE;

    private final ApplicationClass mContext;
    private final SumupHttpAPI apiClient;
    private final SharedPreferences preferences;
    private int retryCount = 0;

    /**
     * The cast needs the process Application to be an ApplicationClass, otherwise construction
     * throws ClassCastException.
     */
    private SumUpWebService(Application context) {
        mContext = (ApplicationClass) context;
        preferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40, TimeUnit.SECONDS)
                .connectTimeout(40, TimeUnit.SECONDS);
        // Retrofit needs the base URL to end with a slash, so the relative "token" path in
        // SumupHttpAPI resolves beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://api.fenvevo.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        apiClient = retrofit.create(SumupHttpAPI.class);
    }

    /**
     * Only the first caller's Application builds the instance; the argument on later calls is
     * ignored.
     */
    public static synchronized SumUpWebService getInstance(Application context) {
        if (INSTANCE == null) {
            INSTANCE = new SumUpWebService(context);
        }
        return INSTANCE;
    }

    /**
     * Credentials are read fresh on every password grant, so changes to the mobile state apply
     * from the next fetch on.
     */
    private String getUsername() {
        return mContext.getMobileState().getSumupDetails().getUsername();
    }

    private String getPassword() {
        return mContext.getMobileState().getSumupDetails().getPassword();
    }

    private String getClientId() { return mContext.getMobileState().getSumupDetails().getClientId(); }

    private String getClientSecret() { return mContext.getMobileState().getSumupDetails().getClientSecret(); }

    private void setRefreshToken(String token) {
        // commit() writes synchronously, so the new refresh token is stored before the access
        // token is handed back; a null token removes the key, which makes the next fetch use the
        // password grant.
        preferences.edit().putString(PREF_REFRESH_TOKEN, token).commit();
    }

    private String getRefreshToken() {
        return preferences.getString(PREF_REFRESH_TOKEN, null);
    }

    public void reset() {
        preferences.edit().clear().apply();
    }

    public Result<String> fetchAccessToken() {
        try {
            // Example: no stored token or an empty one sends grant_type "password" with username
            // and password; a stored token sends "refresh_token" with username and password null,
            // and Retrofit leaves null fields out of the form.
            String refreshToken = getRefreshToken();
            String username = null;
            String password = null;
            String grantType = GRANT_TYPE_REFRESH_TOKEN;
            if (refreshToken == null || refreshToken.isEmpty()) {
                username = getUsername();
                password = getPassword();
                grantType = GRANT_TYPE_PASSWORD;
            }
            Response<SumupToken> response = apiClient.token(grantType, getClientId(), getClientSecret(), username, password, refreshToken).execute();
            // Only exactly 200 counts as success; a 200 with an empty body, or any other status,
            // falls through to the error below.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                SumupToken token = response.body();
                if (token != null) {
                    setRefreshToken(token.refreshToken);
                    return Result.success(token.accessToken);
                }
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // refresh token rejected: drop it and retry with password credentials
                if (grantType.equals(GRANT_TYPE_REFRESH_TOKEN)) {
                    // retryCount counts nested retries of the current call and is restored once
                    // the retry returns, so each fetch gets at most two 401 recoveries.
                    if (retryCount < 2) {
                        // Trace: refresh grant gets 401 with retryCount 0, so it becomes 1 and
                        // preferences are cleared; the nested call then uses the password grant,
                        // which cannot enter this branch, so its result is returned and retryCount
                        // goes back to 0.
                        retryCount++;
                        reset();
                        Result<String> retried = fetchAccessToken();
                        retryCount--;
                        return retried;
                    }
                }
            }
            // Reached for other status codes, for a 401 on the password grant, and for a 200 with
            // no body.
            return Result.error(new ApiException(response));
        } catch (Exception e) {
            // Network failures from execute() and exceptions from reading credentials come back as
            // an error Result instead of being thrown.
            return Result.error(e);
        }
    }
}
