/*
 * Presenter that sends this app's calls to its own backend and to Google place and geocoding
 * endpoints through Retrofit, and reports results to a viewInteract callback. Every request is
 * enqueued, so results arrive later in Retrofit callbacks, and the surrounding try blocks only
 * catch errors raised while building or enqueuing a call. Before fetching initial state or
 * removing a device token, it checks the expiry on the cached login data. If that has lapsed, it
 * asks AuthPresenter for a new token and repeats the call with it from onFinishNewToken. A
 * successful initial-state fetch stores the MobileState on ApplicationClass and persists its
 * driver status under "driver_status", the key AlarmReceiver reads.
 */
package com.caltelin.driverapp.common.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.common.api.CommonAPIInterface;
import com.caltelin.driverapp.common.contract.CommonAPIContract;
import com.caltelin.driverapp.common.models.AddDeviceTokenResponse;
import com.caltelin.driverapp.common.models.DeviceTokenParams;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.locationparsing.GoogleErrorResponse;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CommonPresenter  implements CommonAPIContract {

    Context mContext;
    viewInteract viewInteract;
    CommonAPIInterface apiInterface;
    /**
     * Separate Retrofit instance for the Google endpoints; only the three-argument constructor
     * sets it, so the two Google lookups depend on that constructor.
     */
    CommonAPIInterface googleApiInterface;
    SharedPreferencesRepository mPreferencesRepository;
    ApplicationClass applicationClass;
    /**
     * Login data taken from ApplicationClass at construction; its getExpires() value decides
     * whether a caller's token is used directly or a re-login is started.
     */
    LoginResponse loginResponseData;
    AuthPresenter authPresenter;

    /**
     * Full setup used by screens that need every callback: backend and Google clients,
     * preferences, login data and an AuthPresenter.
     */
    public CommonPresenter(Context context, viewInteract viewInteract, ApplicationClass applicationClass){
        this.applicationClass = applicationClass;
        mContext = context;
        this.viewInteract = viewInteract;
        this.apiInterface = applicationClass.getRetrofitInstance(CommonAPIInterface.class);
        this.googleApiInterface = applicationClass.getGoogleInstance(CommonAPIInterface.class);
        mPreferencesRepository = applicationClass.getSharedPrefsInstance();
        loginResponseData = applicationClass.getLoginResponseData();
        authPresenter = new AuthPresenter(context, applicationClass);
    }

    /**
     * Lighter setup without a view callback or Google client; viewInteract stays null until
     * setOnGetInitialStateListener is called, and callInitialStateAPI reports through it.
     */
    public CommonPresenter(Context context, ApplicationClass applicationClass){
        this.applicationClass = applicationClass;
        mContext = context;
        this.apiInterface = applicationClass.getRetrofitInstance(CommonAPIInterface.class);
        mPreferencesRepository = applicationClass.getSharedPrefsInstance();
        loginResponseData = applicationClass.getLoginResponseData();
    }

    @Override
    public void getInitialState(String token) {
        try {
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())){
                callInitialStateAPI(token);
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                // The re-login is started, and the listener that receives its outcome is
                // registered next; only onFinishNewToken acts, and the other callbacks are left
                // empty.
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> loginResponse) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String result) {

                    }

                    @Override
                    public void onFailureLogin(String message, String type) {

                    }

                    @Override
                    public void onFailureForgotPwd(String result) {

                    }

                    @Override
                    public void onFinishNewToken(String result) {
                        // An empty result means the refresh produced no token, so the view is told
                        // the initial state failed; any other value is used as the new bearer
                        // token.
                        if(!result.equals("")){
                            callInitialStateAPI(result);
                        }else{
                            viewInteract.onFailureInitialState();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors thrown here, such as from a null loginResponseData, are only logged, and the
            // view gets no callback.
            Timber.e(e);
        }
    }

    /**
     * Skips the expiry check and re-login, so the caller must supply a usable token.
     */
    public void getInitialStateInBackground(String accessToken){
        callInitialStateAPI(accessToken);
    }

    @Override
    public void updateDeviceToken(DeviceTokenParams deviceTokenParams, String token) {
        try {
            Map<String, Object> options = buildDeviceTokenReqParams(deviceTokenParams);
            // The token is sent as a Bearer authorization value, with the device details from
            // buildDeviceTokenReqParams as the request options.
            apiInterface.updateFCMToken("Bearer " + token, options).enqueue(new Callback<AddDeviceTokenResponse>() {
                @Override
                public void onResponse(Call<AddDeviceTokenResponse> call, Response<AddDeviceTokenResponse> response) {
                    try {
                        // Only status 200 marks the FCM token as registered; the flag is set even
                        // when the body is null, but the active device id is stored only when a
                        // body is present.
                        if (response.code() == 200) {
                            applicationClass.setIsFCMTokenUpdated(true);
                            if (response.body() != null) {
                                Timber.i("deviceId:" + response.body().getId());
                                applicationClass.setActiveDeviceId(response.body().getId());
                            }
                        }
                    } catch (Exception e) {
                        Timber.i(e);
                    }
                }

                // Network failures are ignored, leaving the FCM-updated flag as it was.
                @Override
                public void onFailure(Call<AddDeviceTokenResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void removeDeviceToken(String deviceToken, String token) {
        try{
            // Built once, outside the expiry branch, so the retry inside the refresh callback
            // sends the same DeviceToken value.
            Map<String, Object> options = new HashMap<>();
            options.put("DeviceToken", deviceToken);
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())){
                apiInterface.removeFCMToken("Bearer " + token, options).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A 200 reply clears the registered flag; other statuses and failures
                        // leave it set.
                        if (response.code() == 200) {
                            applicationClass.setIsFCMTokenUpdated(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> loginResponse) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String result) {

                    }

                    @Override
                    public void onFailureLogin(String message, String type) {

                    }

                    @Override
                    public void onFailureForgotPwd(String result) {

                    }

                    @Override
                    public void onFinishNewToken(String result) {
                        // With an empty refreshed token, the removal is simply not attempted and
                        // nothing is reported.
                        if(!result.equals("")){
                            apiInterface.removeFCMToken("Bearer " + result, options).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.code() == 200) {
                                        applicationClass.setIsFCMTokenUpdated(false);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void getGoogleAddressPredictions(Map<String, String> queryParams, String googleAPIKey) {
        try{
            // The caller's query map is forwarded unchanged, with the API key passed as its own
            // argument.
            googleApiInterface.getGoogleAddressPredictions(queryParams,googleAPIKey).enqueue(new Callback<GoogleAddressPredictions>() {
                @Override
                public void onResponse(Call<GoogleAddressPredictions> call, Response<GoogleAddressPredictions> response) {
                    // Only status 200 delivers the parsed predictions to the view.
                    if(response.code() == 200){
                        viewInteract.onSuccessGooglePredictions(response.body());
                    }
                    else {
                        // Other statuses are parsed from the raw error body as a
                        // GoogleErrorResponse, and its error_message is passed on. If reading or
                        // parsing fails, the exception is logged and the view gets no callback.
                        try{
                            Gson gson = new Gson();
                            GoogleErrorResponse error_response = gson.fromJson(response.errorBody().string(), GoogleErrorResponse.class);
                            viewInteract.onGooglePredictionsFailure(error_response.error_message);
                        } catch (Exception e){
                            Timber.e(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GoogleAddressPredictions> call, Throwable t) {
                    // Both branches forward the exception message. The generic
                    // common_error_message string is used only when the throwable is not a host or
                    // connection error and its message is null.
                    if(t instanceof UnknownHostException || t instanceof ConnectException)
                    {
                        viewInteract.onGooglePredictionsFailure(t.getMessage());
                    }
                    else {
                        if (t!= null && t.getMessage() != null){
                            viewInteract.onGooglePredictionsFailure(t.getMessage());
                        } else {
                            viewInteract.onGooglePredictionsFailure(mContext.getString(R.string.common_error_message));
                        }
                    }

                }
            });
        } catch (Exception ex){
            Timber.e(ex);
        }
    }

    @Override
    public void getLatLongFormPlaceId(String placeId, String googleApiKey) {
        try{
            Map<String, String> queryParams = new HashMap<>();
            // The lookup is keyed by the single place_id query parameter taken from a prediction.
            queryParams.put("place_id", placeId);
            googleApiInterface.getLatLongFromPlaceId(queryParams,googleApiKey).enqueue(new Callback<GooglePlacesGeocoding>() {
                @Override
                public void onResponse(Call<GooglePlacesGeocoding> call, Response<GooglePlacesGeocoding> response) {
                    // isSuccessful accepts any 2xx code, but Google's own status field must also
                    // equal "OK". Non-2xx replies produce no callback at all.
                    if (response.isSuccessful()) {
                        if(response.body().status.equals("OK")) {
                            viewInteract.onSuccessGoogleGeoCoding(response.body());
                        }else{
                            // Geocoding failures are reported through the same
                            // onGooglePredictionsFailure method as prediction failures, using the
                            // google_location_error string.
                            viewInteract.onGooglePredictionsFailure(mContext.getString(R.string.google_location_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<GooglePlacesGeocoding> call, Throwable t) {
                    viewInteract.onGooglePredictionsFailure(mContext.getString(R.string.google_location_error));
                }
            });
        } catch (Exception ex){
            Timber.e(ex);
        }
    }

    // Method that creates Map parameters for update FCM token request
    private Map<String, Object> buildDeviceTokenReqParams(DeviceTokenParams deviceTokenParams) {
        // Keys are the field names the device-token endpoint expects; values are copied straight
        // from DeviceTokenParams with no null checks.
        Map<String, Object> options = new HashMap<>();
        options.put("DeviceToken", deviceTokenParams.getFcmToken());
        options.put("DeviceType", deviceTokenParams.getDeviceType());
        options.put("DeviceModel", deviceTokenParams.getDeviceModel());
        options.put("DeviceName", deviceTokenParams.getDeviceName());
        return options;
    }

    /**
     * Invoke initial state API
     */
    void callInitialStateAPI(String accessToken) {
        try {
            Map<String, Object> queryParams = new HashMap<>();
            // A fixed app version string is sent as a query parameter with every initial-state
            // request.
            queryParams.put("versionNumber", "6.13.0");
            apiInterface.getInitialState("Bearer " + accessToken, queryParams).enqueue(new Callback<MobileState>() {
                @Override
                public void onResponse(Call<MobileState> call, Response<MobileState> response) {
                    // On 200, the state is stored on ApplicationClass and the driver status is
                    // persisted before the view is notified, so listeners can read both right
                    // away.
                    if (response.code() == 200) {
                        MobileState mobileState = response.body();
                        applicationClass.setMobileState(mobileState);
                        // AlarmReceiver treats any non-null value under this key as a reason to
                        // restart ApplicationService.
                        mPreferencesRepository.setStringValue("driver_status", mobileState.getDriverStatus());
                        viewInteract.onSuccessInitialState(response);
                    }else{
                        // Non-200 replies and transport failures both lead to the same
                        // argument-free failure callback.
                        viewInteract.onFailureInitialState();
                    }
                }

                @Override
                public void onFailure(Call<MobileState> call, Throwable t) {
                    viewInteract.onFailureInitialState();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Replaces the callback target; objects built with the two-argument constructor need this
     * before any initial-state call.
     */
    public void setOnGetInitialStateListener(viewInteract viewInteract) {
        this.viewInteract = viewInteract;
    }


    /**
     * Callback contract for the view; onGooglePredictionsFailure receives a message string and
     * serves both prediction and geocoding failures.
     */
    public interface viewInteract{
        void onSuccessInitialState(Response<MobileState> response);
        void onFailureInitialState();
        void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions);
        void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding);
        void onGooglePredictionsFailure(String type);
    }
}
