/*
 * Bridges the driver profile screens to the backend: it fetches the profile, changes email, mobile
 * or password, adds, lists, defaults and deletes payment cards, and lists and selects vehicles.
 * Every public method follows the same path. It checks the expiry held in the login data captured
 * at construction. If the token is still valid, it enqueues the Retrofit call with the caller's
 * token. Otherwise it asks a fresh AuthPresenter to log in again and repeats the same request from
 * onFinishNewToken with the renewed token. Outcomes reach the screen only through ViewInteract, as
 * models or localized messages, while some successes also update shared state held in
 * ApplicationClass or SharedPreferencesRepository.
 */
package com.caltelin.driverapp.profile.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.profile.api.ProfileAPIInterface;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.ChangePasswordError;
import com.caltelin.driverapp.profile.models.ChangePasswordParams;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardErrorResponse;
import com.caltelin.driverapp.profile.models.PaymentCardParams;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds no per-request state: each public method builds its request data as final locals so both
 * the direct call and the token-renewal retry send the same payload, and one instance can serve
 * many calls.
 */
public class ProfileAPIPresenter implements ProfileAPIContract {
    /**
     * Two proxies of the same interface, built from different Retrofit instances on
     * applicationClass; changePassword is the only method that goes through driverAPIInterface,
     * all others use profileAPIInterface.
     */
    ProfileAPIInterface profileAPIInterface, driverAPIInterface;
    /**
     * Receives every outcome of every request; the callbacks are invoked from Retrofit's
     * asynchronous callbacks, never synchronously from the public methods themselves.
     */
    ViewInteract viewInteract;
    ApplicationClass applicationClass;
    /**
     * Used only to resolve string resources into the user-facing messages passed to viewInteract.
     */
    Context mContext;
    /**
     * Written only by changePassword, which stores the new password under the "password" key after
     * a 200 response.
     */
    SharedPreferencesRepository mSharedPreferencesRepository;
    /**
     * Read once in the constructor; every expiry check reads getExpires() from this reference
     * instead of asking applicationClass again.
     */
    LoginResponse loginResponseData;
    AuthPresenter authPresenter;


    /**
     * Needs a non-null applicationClass, since every dependency is pulled from it here; the screen
     * passes itself (or a listener) as viewInteract and a context able to resolve string
     * resources.
     */
    public ProfileAPIPresenter(Context context, ProfileAPIPresenter.ViewInteract viewInteract, ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
        // Same ProfileAPIInterface type, but the second proxy comes from the driver Retrofit
        // instance, so identical method signatures may hit a different base configuration.
        this.profileAPIInterface = applicationClass.getRetrofitInstance(ProfileAPIInterface.class);
        this.driverAPIInterface = applicationClass.getDriverRetrofitInstance(ProfileAPIInterface.class);
        this.mSharedPreferencesRepository = applicationClass.getSharedPrefsInstance();
        this.viewInteract = viewInteract;
        this.mContext = context;
        // If this snapshot is null, each public method fails on getExpires() inside its try block,
        // the exception is only logged by Timber, and the view gets no callback at all.
        this.loginResponseData = applicationClass.getLoginResponseData();

        authPresenter = new AuthPresenter(mContext, applicationClass);
    }


    @Override
    public void getDriverProfile(final String accessToken) {
        try {
            // isValidToken decides from the stored expiry only; the accessToken argument itself is
            // never inspected, so a caller must pass the token that belongs to this login.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // The Authorization header is the raw token prefixed with "Bearer ", e.g. token
                // "abc123" becomes "Bearer abc123"; the caller must not add the prefix itself.
                profileAPIInterface.getDriverProfile("Bearer " + accessToken).enqueue(new Callback<DriverProfile>() {
                    @Override
                    public void onResponse(Call<DriverProfile> call, Response<DriverProfile> response) {
                        // Only an exact 200 counts as success; 201, 204, 401 or 500 all take the
                        // fetch-error message. The profile is cached before the view is called, so
                        // the view can read applicationClass.getDriverProfile() inside its
                        // callback.
                        if (response.code() == 200) {
                            applicationClass.setDriverProfile(response.body());
                            viewInteract.onSuccessDriverProfile(response.body());
                        } else {
                            viewInteract.onFailureDriverProfile(mContext.getString(R.string.profile_fetch_error_message));
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverProfile> call, Throwable t) {
                        // Transport failures (no connection, timeout, unparsable body) get the
                        // generic message, which lets the view tell them apart from a server
                        // refusal, which gets the profile-specific text.
                        viewInteract.onFailureDriverProfile(mContext.getString(R.string.common_error_message));
                    }
                });

            } else {
                // Renewal path: a local AuthPresenter performs the re-login and reports through
                // the listener; only onFinishNewToken is used, the four other callbacks are
                // deliberately empty.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        // An empty token signals that renewal produced nothing, and the view gets
                        // the generic failure so the screen is not left waiting.
                        if (!newToken.equals("")) {
                            // Retries the identical request with the renewed token; the response
                            // handling matches the direct call above, including caching the
                            // profile before notifying the view.
                            profileAPIInterface.getDriverProfile("Bearer " + newToken).enqueue(new Callback<DriverProfile>() {
                                @Override
                                public void onResponse(Call<DriverProfile> call, Response<DriverProfile> response) {
                                    if (response.code() == 200) {
                                        applicationClass.setDriverProfile(response.body());
                                        viewInteract.onSuccessDriverProfile(response.body());
                                    } else {
                                        viewInteract.onFailureDriverProfile(mContext.getString(R.string.profile_fetch_error_message));
                                    }
                                }

                                @Override
                                public void onFailure(Call<DriverProfile> call, Throwable t) {
                                    viewInteract.onFailureDriverProfile(mContext.getString(R.string.common_error_message));
                                }
                            });

                        } else {
                            viewInteract.onFailureDriverProfile(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    @Override
    public void updateMobileAndEmail(final String accessToken, final String mobileNumber, final String emailId, final String type) {
        // Built before the try block, so a null type throws a NullPointerException straight to the
        // caller instead of being logged. Any type other than "email" sends Mobile: "mobile" sends
        // Mobile, and so does "Email" with a capital letter.
        final Map<String, String> data = new HashMap<>();
        if (type.equals("email")) {
            data.put("Email", emailId);
        } else {
            data.put("Mobile", mobileNumber);
        }

        try {
            // The same map instance is captured by both the direct call and the renewal retry
            // below, which is why it is final and prepared up front.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.updateDriverProfile("Bearer " + accessToken, data).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        if (response.code() == 200) {
                            // A 200 status is not enough here: the body's success flag decides
                            // between the updated and not-updated messages, so a 200 with
                            // success=false reports failure.
                            if (response.body().getSuccess()) {
                                // Messages are chosen by exact lowercase match, so a type such as
                                // "phone" still sends the Mobile field and updates the cache but
                                // produces no view callback.
                                if (type.equals("email")) {
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_updated));
                                } else if (type.equals("mobile")) {
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_updated));
                                }
                                // The cache is patched only after a confirmed success; a refused
                                // update leaves the cached profile as it was.
                                DriverProfile driverProfile = applicationClass.getDriverProfile();
                                driverProfile.setEmail(emailId);
                                driverProfile.setMobile(mobileNumber);
                                applicationClass.setDriverProfile(driverProfile);
                            } else {
                                if (type.equals("email")) {
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_not_updated));
                                } else if (type.equals("mobile")) {
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_not_updated));
                                }
                            }
                        } else {
                            if (type.equals("email")) {
                                viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_not_updated));
                            } else if (type.equals("mobile")) {
                                viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_not_updated));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        // Transport failure uses the generic message regardless of type.
                        viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                // Renewal path for the contact update; it reuses the prepared map, so the retry
                // carries the same Email or Mobile entry.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        // An empty renewed token ends the flow with the generic message rather
                        // than attempting the update.
                        if (!newToken.equals("")) {


                            profileAPIInterface.updateDriverProfile("Bearer " + newToken, data).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    // Same decision tree as the direct call: 200 with success=true
                                    // updates the cache and reports success; everything else
                                    // reports not-updated for "email" or "mobile".
                                    if (response.code() == 200) {
                                        if (response.body().getSuccess()) {
                                            if (type.equals("email")) {
                                                viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_updated));
                                            } else if (type.equals("mobile")) {
                                                viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_updated));
                                            }
                                            DriverProfile driverProfile = applicationClass.getDriverProfile();
                                            driverProfile.setEmail(emailId);
                                            driverProfile.setMobile(mobileNumber);
                                            applicationClass.setDriverProfile(driverProfile);
                                        } else {
                                            if (type.equals("email")) {
                                                viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_not_updated));
                                            } else if (type.equals("mobile")) {
                                                viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_not_updated));
                                            }
                                        }
                                    } else {
                                        if (type.equals("email")) {
                                            viewInteract.onUpdateDriverData(mContext.getString(R.string.email_id_not_updated));
                                        } else if (type.equals("mobile")) {
                                            viewInteract.onUpdateDriverData(mContext.getString(R.string.mobile_num_not_updated));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            // Reached when re-login yields an empty token; nothing is sent and the
                            // cache is untouched.
                            viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }

    }

    @Override
    public void changePassword(final ChangePasswordParams params) {
        try {

            // The JSON body is assembled before the expiry check so that both the direct call and
            // the renewal retry send the same four fields; the header token comes from params, not
            // from a separate argument.
            final JsonObject body = new JsonObject();
            body.addProperty("UserName", params.getUserName());
            body.addProperty("CurrentPassword", params.getCurrentPassword());
            body.addProperty("NewPassword", params.getNewPassword());
            body.addProperty("NewPasswordRepeat", params.getNewPasswordRepeat());
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // Uses driverAPIInterface, unlike every other request in this class; the response
                // type is declared as DriverProfile but only the status code and error body are
                // read.
                driverAPIInterface.changePassword("Bearer " + params.getAccessToken(), body)
                        .enqueue(new Callback<DriverProfile>() {
                            @Override
                            public void onResponse(Call<DriverProfile> call, Response<DriverProfile> response) {
                                // This inner try guards error-body parsing: malformed JSON or a
                                // missing errorBody leads to the generic password-failure message
                                // rather than an uncaught exception inside the Retrofit callback.
                                try {
                                    if (response.code() == 200) {
                                        viewInteract.onUpdateDriverData(mContext.getString(R.string.password_changed));
                                        // The stored password is replaced only after the server
                                        // confirms with 200, and the view is notified before the
                                        // write happens.
                                        mSharedPreferencesRepository.setStringValue("password", params.getNewPassword());
                                    } else if (response.code() == 500) {
                                        ChangePasswordError errorResponse = new Gson().fromJson(response.errorBody().charStream(), ChangePasswordError.class);
                                        if (errorResponse != null) {
                                            viewInteract.onUpdateDriverData(errorResponse.getExceptionMessage());
                                        } else {
                                            viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                        }
                                    } else {
                                        viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                    }
                                } catch (Exception e) {
                                    Timber.i(e);
                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                }
                            }

                            @Override
                            public void onFailure(Call<DriverProfile> call, Throwable t) {
                                // Network-level failures use the generic message, separate from
                                // the password-specific texts above.
                                viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                            }
                        });
            } else {
                // Renewal path for the password change; the prepared body is reused unchanged,
                // only the header token differs.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        // With a renewed token the request and all response handling match the
                        // direct call, including the preferences write on 200.
                        if (!newToken.equals("")) {
                            driverAPIInterface.changePassword("Bearer " + newToken, body)
                                    .enqueue(new Callback<DriverProfile>() {
                                        @Override
                                        public void onResponse(Call<DriverProfile> call, Response<DriverProfile> response) {
                                            try {
                                                if (response.code() == 200) {
                                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.password_changed));
                                                    mSharedPreferencesRepository.setStringValue("password", params.getNewPassword());
                                                } else if (response.code() == 500) {
                                                    ChangePasswordError errorResponse = new Gson().fromJson(response.errorBody().charStream(), ChangePasswordError.class);
                                                    if (errorResponse != null) {
                                                        viewInteract.onUpdateDriverData(errorResponse.getExceptionMessage());
                                                    } else {
                                                        viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                                    }
                                                } else {
                                                    viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                                }
                                            } catch (Exception e) {
                                                Timber.i(e);
                                                viewInteract.onUpdateDriverData(mContext.getString(R.string.password_change_failed));
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<DriverProfile> call, Throwable t) {
                                            viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                                        }
                                    });
                        } else {
                            // Empty renewed token: no request is sent and the stored password
                            // stays as it was.
                            viewInteract.onUpdateDriverData(mContext.getString(R.string.common_error_message));
                        }
                    }
                });

            }
        } catch (Exception exception) {
            Timber.e(exception);
        }

    }

    @Override
    public void addNewPaymentCard(final String accessToken, final PaymentCardParams params) {
        try {
            // The map is built once so that the renewal retry posts the same card data as the
            // direct call.
            final Map<String, Object> jsonParams = createPaymentCardData(params);
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.addNewPaymentCard("Bearer " + accessToken, jsonParams).enqueue(new Callback<PaymentCardsResponse>() {
                    @Override
                    public void onResponse(Call<PaymentCardsResponse> call, Response<PaymentCardsResponse> response) {
                        // On 200 the created card from the response body is passed on; every other
                        // status is handed to onPaymentCardError, which tries to show the server's
                        // own message.
                        if (response.code() == 200) {
                            viewInteract.onSuccessPaymentCardAdd(response.body());
                        } else {
                            onPaymentCardError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentCardsResponse> call, Throwable t) {
                        // Transport failure uses the add-card error text rather than the generic
                        // message used elsewhere.
                        viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.error_adding_new_card));
                    }

                });
            } else {

                // Renewal path for adding a card; it reuses jsonParams and shares the same error
                // handling through onPaymentCardError.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();

                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.addNewPaymentCard("Bearer " + newToken, jsonParams).enqueue(new Callback<PaymentCardsResponse>() {
                                @Override
                                public void onResponse(Call<PaymentCardsResponse> call, Response<PaymentCardsResponse> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessPaymentCardAdd(response.body());
                                    } else {
                                        onPaymentCardError(response);
                                    }
                                }

                                @Override
                                public void onFailure(Call<PaymentCardsResponse> call, Throwable t) {
                                    viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.error_adding_new_card));

                                }
                            });
                        } else {
                            // Empty renewed token ends with the generic message through
                            // onFailurePaymentCard, the same callback used for server-side
                            // refusals.
                            viewInteract.onFailurePaymentCard(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }

    }

    @Override
    public void getPaymentCards(final String accessToken) {
        try {

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {


                profileAPIInterface.getPaymentCards("Bearer " + accessToken).enqueue(new Callback<List<PaymentCardsResponse>>() {
                    @Override
                    public void onResponse(Call<List<PaymentCardsResponse>> call, Response<List<PaymentCardsResponse>> response) {
                        // Only 200 counts; every other status, including 401 or 500, is reported
                        // with the no-cards-found message, so the view shows that text even when
                        // the server errored.
                        if (response.code() == 200) {
                            viewInteract.onSuccessGetPaymentCard(response.body());
                        } else {
                            viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.no_payment_cards_found));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PaymentCardsResponse>> call, Throwable t) {
                        // Network failure uses the generic message, which is the only way the view
                        // can distinguish it from an empty or refused listing.
                        viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.common_error_message));
                    }
                });

            } else {

                // Renewal path for the card listing; on a usable token the same request and
                // handling run with the new header.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();

                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.getPaymentCards("Bearer " + newToken).enqueue(new Callback<List<PaymentCardsResponse>>() {
                                @Override
                                public void onResponse(Call<List<PaymentCardsResponse>> call, Response<List<PaymentCardsResponse>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessGetPaymentCard(response.body());
                                    } else {
                                        viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.no_payment_cards_found));
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<PaymentCardsResponse>> call, Throwable t) {
                                    viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            // Empty renewed token is reported through onFailurePaymentCard with
                            // the generic message.
                            viewInteract.onFailurePaymentCard(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }


        } catch (Exception exception) {
            Timber.e(exception);
        }


    }

    @Override
    public void makeCardAsDefault(final String accessToken, final String cardId) {
        try {
            // The card id travels as the "paymentCardId" entry; the map is final and built before
            // the check so the retry reuses it.
            final Map<String, String> options = new HashMap<>();
            options.put("paymentCardId", cardId);


            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.setCardAsDefault("Bearer " + accessToken, options).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        if (response.code() == 200) {
                            // Success needs both a 200 status and success=true in the body; either
                            // missing yields the set-default-failed text.
                            if (response.body().getSuccess()) {
                                viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default));
                            } else {
                                viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                            }
                        } else {
                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        // Transport failure also reports the set-default-failed text, not the
                        // generic message.
                        viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                    }
                });
            } else {
                // Renewal path for setting the default card; same options map, same message rules.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();

                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.setCardAsDefault("Bearer " + newToken, options).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getSuccess()) {
                                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default));
                                        } else {
                                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                                        }
                                    } else {
                                        viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_set_default_fail));
                                }
                            });
                        } else {
                            // An empty renewed token is reported with the generic message, still
                            // through onSuccessCardAction.
                            viewInteract.onSuccessCardAction(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    @Override
    public void deletePaymentCard(final String accessToken, final String cardId) {
        try {
            // Same "paymentCardId" key as makeCardAsDefault; a null cardId is put into the map as
            // is and sent to the server.
            final Map<String, String> options = new HashMap<>();
            options.put("paymentCardId", cardId);


            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.deleteCard("Bearer " + accessToken, options).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        if (response.code() == 200) {
                            // Requires a 200 status and success=true; a 200 with success=false
                            // reports the same delete-failed text as an HTTP error or a network
                            // failure.
                            if (response.body().getSuccess()) {
                                viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_deleted));
                            } else {
                                viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                            }
                        } else {
                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                    }
                });
            } else {
                // Renewal path for deletion; only the header token changes on the retry.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();

                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.deleteCard("Bearer " + newToken, options).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getSuccess()) {
                                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_deleted));
                                        } else {
                                            viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                                        }
                                    } else {
                                        viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onSuccessCardAction(mContext.getResources().getString(R.string.card_delete_fail));
                                }
                            });
                        } else {
                            // Empty renewed token: no delete is sent, and the view receives the
                            // generic message through onSuccessCardAction.
                            viewInteract.onSuccessCardAction(mContext.getString(R.string.common_error_message));
                        }

                    }
                });
            }

        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    @Override
    public void getDriverVehicles(final String accessToken) {
        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.getVehicles("Bearer " + accessToken).enqueue(new Callback<List<DriverVehicle>>() {
                    @Override
                    public void onResponse(Call<List<DriverVehicle>> call, Response<List<DriverVehicle>> response) {
                        // Only 200 succeeds; any other status and any transport failure share the
                        // same fetch-vehicles error text.
                        if (response.code() == 200) {
                            viewInteract.onSuccessGetVehicles(response.body());
                        } else {
                            viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_fetching_vehicles));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DriverVehicle>> call, Throwable t) {
                        viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_fetching_vehicles));
                    }
                });
            } else {
                // Renewal path for the vehicle listing; with a usable token it repeats the request
                // with identical handling.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.getVehicles("Bearer " + newToken).enqueue(new Callback<List<DriverVehicle>>() {
                                @Override
                                public void onResponse(Call<List<DriverVehicle>> call, Response<List<DriverVehicle>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessGetVehicles(response.body());
                                    } else {
                                        viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_fetching_vehicles));
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<DriverVehicle>> call, Throwable t) {
                                    viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_fetching_vehicles));

                                }
                            });
                        } else {
                            viewInteract.onFailurePaymentCard(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    @Override
    public void updateDriverVehicle(final String accessToken, final String vehicleId) {
        // Built before the try, under the "vehicleId" key; the final map is shared by the direct
        // call and the renewal retry.
        final Map<String, String> data = new HashMap<>();
        data.put("vehicleId", vehicleId);
        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                profileAPIInterface.setVehicle("Bearer " + accessToken, data).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        // Only the HTTP status is checked; the GenericBooleanResponse body is not
                        // read. The local mobile state is updated before the view is told, so the
                        // view sees the new current vehicle id inside its callback.
                        if (response.code() == 200) {
                            applicationClass.getMobileState().setCurrentVehicleId(vehicleId);
                            viewInteract.onSuccessUpdateVehicles(mContext.getResources().getString(R.string.current_vehicle_update));
                        } else {
                            viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_updating_vehicle));
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        // Network failure and non-200 statuses share the same update-vehicle error
                        // text.
                        viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_updating_vehicle));
                    }
                });
            } else {
                // Renewal path for the vehicle selection; a usable token repeats the request and
                // the same mobile-state update on 200.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String email) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            profileAPIInterface.setVehicle("Bearer " + newToken, data).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    if (response.code() == 200) {
                                        applicationClass.getMobileState().setCurrentVehicleId(vehicleId);
                                        viewInteract.onSuccessUpdateVehicles(mContext.getResources().getString(R.string.current_vehicle_update));
                                    } else {
                                        viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_updating_vehicle));
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onFailureDriverVehicles(mContext.getResources().getString(R.string.error_updating_vehicle));
                                }
                            });
                        } else {
                            viewInteract.onFailurePaymentCard(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }


    /** Reports a refused card with the server's message, or the generic text when its body is empty or not JSON. */
    private void onPaymentCardError(Response<PaymentCardsResponse> response) {
        try {
            // Called only for non-200 add-card responses; the status code itself is not consulted,
            // so a 400 and a 500 are handled alike, and getMessage() text from the error body is
            // shown verbatim.
            PaymentCardErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), PaymentCardErrorResponse.class);
            if (errorResponse != null) {
                viewInteract.onFailurePaymentCard(errorResponse.getMessage());
            } else {
                viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.error_adding_new_card));
            }
        } catch (Exception e) {
            Timber.i(e);
            viewInteract.onFailurePaymentCard(mContext.getResources().getString(R.string.error_adding_new_card));
        }
    }

    /**
     * Maps params onto the field names the add-card endpoint expects; values keep their getter
     * types (DefaultCard stays a boolean) and the converter serializes them, with entry order
     * irrelevant.
     */
    private Map<String, Object> createPaymentCardData(final PaymentCardParams params) {
        final Map<String, Object> map = new HashMap<>();
        map.put("ExpirationYear", params.getExpirationYear());
        map.put("BillingName", params.getBillingName());
        map.put("BillingPostcode", params.getBillingPostcode());
        map.put("ExpirationMonth", params.getExpirationMonth());
        map.put("Cvc", params.getCvc());
        map.put("DefaultCard", params.isDefaultCard());
        map.put("Type", params.getType());
        map.put("BillingAddress", params.getBillingAddress());
        map.put("CardNumber", params.getCardNumber());
        return map;
    }

    /**
     * Callbacks the screen implements; each request that gets a response, a transport failure or a
     * renewal result produces exactly one of these calls, while exceptions caught in the public
     * methods produce none.
     */
    public interface ViewInteract {
        void onSuccessDriverProfile(DriverProfile driverProfile);

        void onFailureDriverProfile(String message);

        /**
         * Shared by the contact update and the password change, for success and failure alike, so
         * the argument is always a ready-to-show message.
         */
        void onUpdateDriverData(String message);

        void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCard);

        void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCards);

        void onFailurePaymentCard(String message);

        /**
         * Despite its name, it carries both successful and failed results of setting a default
         * card or deleting one; only the message differs.
         */
        void onSuccessCardAction(String message);

        void onSuccessGetVehicles(List<DriverVehicle> vehicles);

        void onFailureDriverVehicles(String message);

        void onSuccessUpdateVehicles(String message);
    }
}
