/*
 * Sends ten bidding and job-pool requests through BiddingAPIInterface and reports each outcome to
 * a ViewInteract. Each public request method first asks FunctionUtils whether the expiry held in
 * the stored login data is still valid. If it is, the request is enqueued with the caller's bearer
 * token. If not, a fresh AuthPresenter fetches a new token and the same request is enqueued from
 * its onFinishNewToken callback. Every method returns before any reply arrives, so results reach
 * the view later and in no fixed order, through the success or failure method paired with that
 * request.
 */
package com.caltelin.driverapp.bookings.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.bookings.api.BiddingAPIInterface;
import com.caltelin.driverapp.bookings.contract.BiddingsAPIContract;
import com.caltelin.driverapp.bookings.models.ArchivedBookingsReqParams;
import com.caltelin.driverapp.bookings.models.BiddingPriceResponse;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.models.OfferedBookingsReqParams;
import com.caltelin.driverapp.bookings.models.OpenToBid;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.excel.cab9.driversapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Presenter whose state is set once in the constructor and then only read by the request methods.
 * It keeps no per-request state, so several requests may be in flight together.
 */
public class BiddingsAPIPresenter implements BiddingsAPIContract {
    /**
     * Receives every success and failure result from the Retrofit callbacks and from a failed
     * token refresh.
     */
    ViewInteract viewInteract;

    /**
     * Used to build the refresh AuthPresenter instances and to look up the common error message
     * string.
     */
    Context mContext;
    /**
     * Retrofit service obtained from the application object; every request in this class is made
     * through it.
     */
    BiddingAPIInterface biddingAPIInterface;
    /**
     * Kept so each token-expiry branch can build its own AuthPresenter from it.
     */
    ApplicationClass applicationClass;
    AuthPresenter authPresenter;
    /**
     * Login data fetched once here; its getExpires value decides, on each call, between the direct
     * request and the refresh path.
     */
    LoginResponse loginResponseData;

    /**
     * Takes the Retrofit service and the login data from applicationClass, and stores the context
     * and view for the callbacks that run later.
     */
    public BiddingsAPIPresenter(Context context, ViewInteract viewInteract, ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
        // Built from the constructor argument rather than the field, so it does not depend on the
        // assignment above it.
        this.biddingAPIInterface = applicationClass.getRetrofitInstance(BiddingAPIInterface.class);
        this.viewInteract = viewInteract;
        this.mContext = context;
        this.loginResponseData = applicationClass.getLoginResponseData();
        // Each expired call below uses its own AuthPresenter, so a later call does not replace
        // the token listener of an earlier one.
        this.authPresenter = new AuthPresenter(mContext, applicationClass);
    }

    /**
     * Requests a page of new job-pool bookings between two dates. Example: page 2 with 20 records
     * sends pageNumber 2, records 20, and both dates, and the list comes back through
     * onSuccessNewBiddingsList.
     */
    @Override
    public void getAllJobPoolBookings(String token, Integer pageNumber, Integer records, String startDate, String endDate) {

        // Final so that the anonymous token listener can send this same map again after a refresh.
        // All four keys are set even when a value is null, because HashMap keeps null values.
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("records", records);
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        try {
            // Runs synchronously, before any request. If the login data is null or the check
            // throws, the outer catch logs the error and the view gets no callback at all.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                // enqueue returns immediately; the Callback runs once the HTTP exchange ends. The
                // header value is the token prefixed with "Bearer ".
                biddingAPIInterface.getAllNewJobs("Bearer " + token, params)
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                // The try here only covers the view call. An exception thrown
                                // while the view handles the list is logged and not passed back
                                // into Retrofit.
                                try {
                                    // Only an exact 200 counts as success. A 201 or 204, for
                                    // example, goes to onFailureAPICall with the HTTP reason
                                    // phrase from response.message().
                                    if (response.code() == 200)
                                        viewInteract.onSuccessNewBiddingsList(response.body());
                                    else
                                        viewInteract.onFailureAPICall(response.message());
                                } catch (Exception e) {
                                    Timber.i(e);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                // Retrofit calls onFailure for transport or conversion errors;
                                // HTTP error statuses arrive in onResponse instead. The
                                // throwable's message may be null.
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                // On this path the token argument is not used; the request waits for the token
                // that this AuthPresenter obtains.
                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                // Starts the re-login. The new token is delivered through onFinishNewToken of the
                // listener attached on the next line.
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    // This presenter needs only onFinishNewToken, so the login and password
                    // callbacks of AuthPresenter.ViewInteract are left empty in every refresh
                    // listener below.
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // An empty token is treated as a failed refresh. The view gets the common
                        // error message and no request is sent.
                        if (!newToken.equals("")) {

                            // Repeats the request with the new token and the same captured params
                            // map, and handles the reply just as the direct path does.
                            biddingAPIInterface.getAllNewJobs("Bearer " + newToken, params)
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                            try {
                                                if (response.code() == 200)
                                                    viewInteract.onSuccessNewBiddingsList(response.body());
                                                else
                                                    viewInteract.onFailureAPICall(response.message());
                                            } catch (Exception e) {
                                                Timber.i(e);
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });

            }
        } catch (Exception e) {
            // Catches only what is thrown synchronously in this method. The callbacks run later,
            // outside this try.
            Timber.e(e);
        }
    }

    /**
     * Same list request as getAllJobPoolBookings but sent to getFilteredJobs, with the dates first
     * in the argument order. Both methods report through onSuccessNewBiddingsList, so the view
     * cannot tell from the callback which of the two produced a list.
     */
    @Override
    public void getFilteredJobPoolBookings(String token, String startDate, String endDate, Integer pageNo, Integer records) {

        try {
            // The expiry check gates the request exactly as in getAllJobPoolBookings.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                // The map comes from buildFilterParams. Example: dates A and B, page 1, 10 records
                // give startDate A, endDate B, pageNumber 1, records 10.
                biddingAPIInterface.getFilteredJobs("Bearer " + token, buildFilterParams(startDate, endDate, pageNo, records))
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                // A non-200 reply reports the HTTP reason phrase through
                                // onFailureAPICall.
                                if (response.code() == 200)
                                    viewInteract.onSuccessNewBiddingsList(response.body());
                                else
                                    viewInteract.onFailureAPICall(response.message());
                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                // The refresh path for the filtered list, built the same way as in
                // getAllJobPoolBookings.
                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // An empty token reports the common error message through onFailureAPICall
                        // and sends nothing.
                        if (!newToken.equals("")) {

                            // Builds a fresh map from the captured method parameters instead of
                            // reusing the one built for the direct call.
                            biddingAPIInterface.getFilteredJobs("Bearer " + newToken,
                                    buildFilterParams(startDate, endDate, pageNo, records))
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                            if (response.code() == 200)
                                                viewInteract.onSuccessNewBiddingsList(response.body());
                                            else
                                                viewInteract.onFailureAPICall(response.message());
                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fetches recent jobs with only the authorization header and no body or parameter map. Lists
     * go to onSuccessRecentBiddingList, and failures to the shared onFailureAPICall.
     */
    @Override
    public void getRecentJobs(String token) {

        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                // Enqueued with the caller's token when the stored expiry is still valid.
                biddingAPIInterface.getRecentJobs("Bearer " + token)
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {

                                try {
                                    // Only an exact 200 reaches onSuccessRecentBiddingList. Any
                                    // other status passes its reason phrase to onFailureAPICall.
                                    if (response.code() == 200)
                                        viewInteract.onSuccessRecentBiddingList(response.body());
                                    else
                                        viewInteract.onFailureAPICall(response.message());
                                } catch (Exception e) {
                                    Timber.i(e);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {

                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // With an empty token, the common error message goes to onFailureAPICall
                        // and no request is made.
                        if (!newToken.equals("")) {

                            biddingAPIInterface.getRecentJobs("Bearer " + newToken)
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {

                                            try {
                                                if (response.code() == 200)
                                                    viewInteract.onSuccessRecentBiddingList(response.body());
                                                else
                                                    viewInteract.onFailureAPICall(response.message());
                                            } catch (Exception e) {
                                                Timber.i(e);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));

                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Places a bid on a booking. Success echoes the given bookingId back to onSuccessBidOffer
     * rather than anything read from the reply body.
     */
    @Override
    public void setBidOfferOnBooking(String token, Double amount, String bookingId) {

        // Final so that the retry after a token refresh sends the same map.
        final Map<String, Object> params = new HashMap<>();
        // amount is optional. Example: bookingId X with amount 12.5 sends both keys, while a null
        // amount sends bookingId alone.
        params.put("bookingId", bookingId);
        if (amount != null)
            params.put("amount", amount);

        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.setBidOfferOnBooking("Bearer " + token, params)
                        .enqueue(new Callback<GenericBooleanResponse>() {
                            @Override
                            public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                // Starts empty and stays empty if the error body is missing, is
                                // not JSON, or has no "message" key.
                                String errorMessage = "";
                                // Only an exact 200 is read as a reply body; any other status goes
                                // to the error-body branch.
                                if (response.code() == 200) {
                                    // A 200 whose body reports false is still a failure, passed to
                                    // the view with an empty detail.
                                    if (response.body().getSuccess()) {
                                        viewInteract.onSuccessBidOffer(bookingId);
                                    } else
                                        viewInteract.onFailureBidOffer("");
                                } else {
                                    // take the server's "message" from the error body, if any
                                    try {
                                        // errorBody() can be null, in which case the detail stays
                                        // empty.
                                        if (response.errorBody() != null) {
                                            // The OkHttp body stream can be read once, so it is
                                            // turned into a string a single time here.
                                            String jsonString = response.errorBody().string();
                                            JSONObject jsonObject = new JSONObject(jsonString);
                                            // Example: an error body of {"message":"X"} yields
                                            // "X". Without that key, getString throws
                                            // JSONException, the empty catch swallows it, and the
                                            // detail stays empty.
                                            errorMessage = jsonObject.getString("message");
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Called whether or not the error body could be parsed, so the
                                    // view always hears about a non-200 reply on this path.
                                    viewInteract.onFailureBidOffer(errorMessage);
                                }

                            }

                            @Override
                            public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                // Network or conversion failure; the detail is the throwable's
                                // message.
                                viewInteract.onFailureBidOffer(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // An empty token reports the common error message through
                        // onFailureBidOffer rather than onFailureAPICall.
                        if (!newToken.equals("")) {

                            biddingAPIInterface.setBidOfferOnBooking("Bearer " + newToken, params)
                                    .enqueue(new Callback<GenericBooleanResponse>() {
                                        @Override
                                        public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                            // Same success test as the direct path: a 200 reply
                                            // whose body reports success.
                                            if (response.code() == 200) {
                                                if (response.body().getSuccess()) {
                                                    viewInteract.onSuccessBidOffer(bookingId);
                                                } else
                                                    viewInteract.onFailureBidOffer("");
                                            } else {
                                                // On the refreshed path, a non-200 reply passes the
                                                // HTTP reason phrase, not the server's message from
                                                // the error body.
                                                viewInteract.onFailureBidOffer(response.message());
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                            viewInteract.onFailureBidOffer(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureBidOffer(mContext.getString(R.string.common_error_message));

                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fetches offered bookings into onSuccessBiddingsList. The query map is filled from reqParams.
     */
    @Override
    public void getOfferedBookings(String token, OfferedBookingsReqParams reqParams, Integer pageNumber, Integer records, String startDate, String endDate) {

        try {

            // Built inside the try, so a null reqParams is caught and logged, and the view gets no
            // callback.
            final Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", reqParams.getPageNumber());
            params.put("records", reqParams.getRecords());

            // The dates are sent only when set. Example: page 1, 10 records, no start date and end
            // date E give pageNumber 1, records 10, endDate E.
            if (reqParams.getStartDate() != null)
                params.put("startDate", reqParams.getStartDate());

            if (reqParams.getEndDate() != null)
                params.put("endDate", reqParams.getEndDate());

            // From here the method follows the same direct-or-refresh split as the other requests.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.getOfferedBookings("Bearer " + token, params)
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                // A 200 list goes to onSuccessBiddingsList; other statuses report
                                // their reason phrase through onFailureAPICall.
                                if (response.code() == 200)
                                    viewInteract.onSuccessBiddingsList(response.body());
                                else
                                    viewInteract.onFailureAPICall(response.message());
                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        if (!newToken.equals("")) {

                            // The retry reuses the captured map, so the same page, record count
                            // and dates are requested again.
                            biddingAPIInterface.getOfferedBookings("Bearer " + newToken, params)
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                            if (response.code() == 200)
                                                viewInteract.onSuccessBiddingsList(response.body());
                                            else
                                                viewInteract.onFailureAPICall(response.message());
                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Archives one booking. Success reports the requested bookingId back through
     * onSuccessBookingArchived.
     */
    @Override
    public void setBookingAsArchive(String token, String bookingId) {

        try {

            // The map holds only bookingId and is reused unchanged if the token must be refreshed.
            final Map<String, Object> params = new HashMap<>();
            params.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.setBookingAsArchive("Bearer " + token, params)
                        .enqueue(new Callback<GenericBooleanResponse>() {
                            @Override
                            public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                // A non-200 status goes to onFailureBookingArchive with the HTTP
                                // reason phrase.
                                if (response.code() == 200) {
                                    if (response.body().getSuccess())
                                        viewInteract.onSuccessBookingArchived(bookingId);
                                    else
                                        viewInteract.onFailureBidOffer("");
                                } else
                                    viewInteract.onFailureBookingArchive(response.message());
                            }

                            // Transport or conversion failures also go to onFailureBookingArchive.
                            @Override
                            public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                viewInteract.onFailureBookingArchive(t.getMessage());
                            }
                        });


            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // An empty token reports the common error message through
                        // onFailureBookingArchive and sends nothing.
                        if (!newToken.equals("")) {

                            biddingAPIInterface.setBookingAsArchive("Bearer " + newToken, params)
                                    .enqueue(new Callback<GenericBooleanResponse>() {
                                        @Override
                                        public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                            if (response.code() == 200) {
                                                if (response.body().getSuccess())
                                                    viewInteract.onSuccessBookingArchived(bookingId);
                                                else
                                                    viewInteract.onFailureBidOffer("");
                                            } else
                                                viewInteract.onFailureBookingArchive(response.message());
                                        }

                                        @Override
                                        public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                            viewInteract.onFailureBookingArchive(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureBookingArchive(mContext.getString(R.string.common_error_message));

                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fetches archived bookings. It builds its map exactly as getOfferedBookings does, but the
     * list goes to onSuccessArchivedList.
     */
    @Override
    public void getArchivedBookings(String token, ArchivedBookingsReqParams reqParams, Integer pageNumber, Integer records, String startDate, String endDate) {
        try {

            // Page number and record count come from reqParams and are always sent; the dates are
            // added only when non-null.
            final Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", reqParams.getPageNumber());
            params.put("records", reqParams.getRecords());

            if (reqParams.getStartDate() != null)
                params.put("startDate", reqParams.getStartDate());

            if (reqParams.getEndDate() != null)
                params.put("endDate", reqParams.getEndDate());

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.getArchivedBookings("Bearer " + token, params)
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                // A 200 list goes to onSuccessArchivedList; any other status goes
                                // to onFailureAPICall.
                                if (response.code() == 200)
                                    viewInteract.onSuccessArchivedList(response.body());
                                else
                                    viewInteract.onFailureAPICall(response.message());

                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        if (!newToken.equals("")) {

                            biddingAPIInterface.getArchivedBookings("Bearer " + newToken, params)
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                            if (response.code() == 200)
                                                viewInteract.onSuccessArchivedList(response.body());
                                            else
                                                viewInteract.onFailureAPICall(response.message());
                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });
                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Asks whether a booking is still open to bidding. The answer reaches the view as the
     * openToBid value read from the OpenToBid body.
     */
    @Override
    public void checkBookingAvailableToBid(String token, String bookingId) {

        // Final so that the token-refresh retry sends the same single-key map.
        final Map<String, Object> params = new HashMap<>();
        params.put("bookingId", bookingId);

        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.getBookingAvailableToBid("Bearer " + token, params)
                        .enqueue(new Callback<OpenToBid>() {
                            @Override
                            public void onResponse(Call<OpenToBid> call, Response<OpenToBid> response) {

                                if (response.code() == 200) {
                                    // The view receives only the openToBid value, not the whole
                                    // reply.
                                    viewInteract.onSuccessBookingAvailableToBid(response.body().getOpenToBid());
                                } else {
                                    // Non-200 replies and transport errors both go to
                                    // onFailureBookingAvailableToBid.
                                    viewInteract.onFailureBookingAvailableToBid(response.message());
                                }

                            }

                            @Override
                            public void onFailure(Call<OpenToBid> call, Throwable t) {
                                viewInteract.onFailureBookingAvailableToBid(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        if (!newToken.equals("")) {
                            // The retry after a refresh handles the reply exactly as the direct
                            // call does.
                            biddingAPIInterface.getBookingAvailableToBid("Bearer " + newToken, params)
                                    .enqueue(new Callback<OpenToBid>() {
                                        @Override
                                        public void onResponse(Call<OpenToBid> call, Response<OpenToBid> response) {

                                            if (response.code() == 200) {
                                                viewInteract.onSuccessBookingAvailableToBid(response.body().getOpenToBid());
                                            } else {
                                                viewInteract.onFailureBookingAvailableToBid(response.message());
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<OpenToBid> call, Throwable t) {
                                            viewInteract.onFailureBookingAvailableToBid(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureBookingAvailableToBid(mContext.getString(R.string.common_error_message));

                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fetches the price shown for one booking. itemPosition and jobPoolCategory are not sent; they
     * are passed back unchanged to both the success and failure callbacks, so the view can match
     * each reply to the item that asked while several are pending.
     */
    @Override
    public void getBiddingBookingPrice(String token, String bookingId, Integer itemPosition, JobPoolCategory jobPoolCategory) {
        // Only bookingId is sent; the same map is reused if the token must be refreshed.
        final Map<String, Object> params = new HashMap<>();
        params.put("bookingId", bookingId);

        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.getBiddingPrice("Bearer " + token, params)
                        .enqueue(new Callback<BiddingPriceResponse>() {
                            @Override
                            public void onResponse(Call<BiddingPriceResponse> call, Response<BiddingPriceResponse> response) {

                                // On a 200 the view gets the body's driverCommission along with
                                // the caller's position and category.
                                if (response.code() == 200)
                                    viewInteract.onSuccessBiddingPrice(response.body().getDriverCommission(), itemPosition, jobPoolCategory);
                                else
                                    viewInteract.onFailureBiddingPrice(response.message(), itemPosition, jobPoolCategory);
                            }

                            @Override
                            public void onFailure(Call<BiddingPriceResponse> call, Throwable t) {
                                // Transport failures keep the same position and category, so the
                                // view can tell which item failed.
                                viewInteract.onFailureBiddingPrice(t.getMessage(), itemPosition, jobPoolCategory);
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        // An empty token reports the common error message with the caller's
                        // position and category, and no request is made.
                        if (!newToken.equals("")) {
                            biddingAPIInterface.getBiddingPrice("Bearer " + newToken, params)
                                    .enqueue(new Callback<BiddingPriceResponse>() {
                                        @Override
                                        public void onResponse(Call<BiddingPriceResponse> call, Response<BiddingPriceResponse> response) {

                                            if (response.code() == 200)
                                                viewInteract.onSuccessBiddingPrice(response.body().getDriverCommission(), itemPosition, jobPoolCategory);
                                            else
                                                viewInteract.onFailureBiddingPrice(response.message(), itemPosition, jobPoolCategory);
                                        }

                                        @Override
                                        public void onFailure(Call<BiddingPriceResponse> call, Throwable t) {
                                            viewInteract.onFailureBiddingPrice(t.getMessage(), itemPosition, jobPoolCategory);
                                        }
                                    });

                        } else
                            viewInteract.onFailureBiddingPrice(mContext.getString(R.string.common_error_message),
                                    itemPosition, jobPoolCategory);
                    }
                });

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Requests jobs near a coordinate, reported through onSuccessNearByJobs.
     */
    @Override
    public void getNearByJobs(String token, Double latitude, Double longitude) {
        try {

            // Example: latitude 51.5 and longitude -0.12 send exactly those two keys. Null
            // coordinates are still put into the map as null values.
            final Map<String, Object> params = new HashMap<>();
            params.put("latitude", latitude);
            params.put("longitude", longitude);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                biddingAPIInterface.getNearByJobs("Bearer " + token, params)
                        .enqueue(new Callback<List<JobPoolBidding>>() {
                            @Override
                            public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                // A 200 list goes to onSuccessNearByJobs; any other status goes to
                                // onFailureAPICall.
                                if (response.code() == 200)
                                    viewInteract.onSuccessNearByJobs(response.body());
                                else
                                    viewInteract.onFailureAPICall(response.message());
                            }

                            @Override
                            public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                viewInteract.onFailureAPICall(t.getMessage());
                            }
                        });

            } else {

                AuthPresenter tokenAuthPresenter = new AuthPresenter(mContext, applicationClass);
                tokenAuthPresenter.loginUserForTokenExpiry();
                tokenAuthPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String param) {

                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String errorMessage) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {

                        if (!newToken.equals("")) {

                            biddingAPIInterface.getNearByJobs("Bearer " + newToken, params)
                                    .enqueue(new Callback<List<JobPoolBidding>>() {
                                        @Override
                                        public void onResponse(Call<List<JobPoolBidding>> call, Response<List<JobPoolBidding>> response) {
                                            if (response.code() == 200)
                                                viewInteract.onSuccessNearByJobs(response.body());
                                            else
                                                viewInteract.onFailureAPICall(response.message());
                                        }

                                        @Override
                                        public void onFailure(Call<List<JobPoolBidding>> call, Throwable t) {
                                            viewInteract.onFailureAPICall(t.getMessage());
                                        }
                                    });

                        } else
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds a new map on each call, with all four keys set even when a value is null.
     * getFilteredJobPoolBookings calls it once for the direct request and again for the retry.
     */
    private Map<String, Object> buildFilterParams(String startDate, String endDate, Integer pageNumber, Integer records) {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("pageNumber", pageNumber);
        params.put("records", records);
        return params;
    }

    /**
     * Callback contract for the view. Each request reports through its own success method, and
     * most of them through a matching failure method. The list requests other than archived,
     * recent and near-by share onSuccessNewBiddingsList or onSuccessBiddingsList, and failures for
     * all of them go to onFailureAPICall.
     */
    public interface ViewInteract {
        /**
         * Receives lists from both getAllJobPoolBookings and getFilteredJobPoolBookings.
         */
        void onSuccessNewBiddingsList(List<JobPoolBidding> bookings);

        /**
         * The detail is an HTTP reason phrase, a throwable message that may be null, or the common
         * error message after a failed refresh.
         */
        void onFailureAPICall(String detail);

        /**
         * The bookingId is the one the caller passed in, not one read from the reply.
         */
        void onSuccessBidOffer(String bookingId);

        /**
         * The detail may be empty: a 200 reply reporting false, an unreadable error body, or the
         * archive path can all send an empty string here.
         */
        void onFailureBidOffer(String detail);

        /**
         * Receives the offered-bookings list.
         */
        void onSuccessBiddingsList(List<JobPoolBidding> bookings);

        /**
         * Receives a reason phrase, a throwable message, or the common error message.
         */
        void onFailureBookingArchive(String detail);

        /**
         * Gets the bookingId the caller passed to setBookingAsArchive.
         */
        void onSuccessBookingArchived(String bookingId);

        /**
         * Receives the archived-bookings list from getArchivedBookings.
         */
        void onSuccessArchivedList(List<JobPoolBidding> bookings);

        /**
         * Failure side of checkBookingAvailableToBid, covering non-200 replies, transport errors
         * and failed refreshes.
         */
        void onFailureBookingAvailableToBid(String detail);

        /**
         * A primitive boolean, so the value read from the OpenToBid body is unboxed when passed
         * here.
         */
        void onSuccessBookingAvailableToBid(boolean openToBid);

        /**
         * The position and category are the caller's own values, passed back unchanged.
         */
        void onFailureBiddingPrice(String message, Integer itemPosition, JobPoolCategory jobPoolCategory);

        /**
         * The commission comes from the BiddingPriceResponse body; the position and category come
         * from the caller.
         */
        void onSuccessBiddingPrice(Double driverCommission, Integer itemPosition, JobPoolCategory jobPoolCategory);

        /**
         * Receives the list from getRecentJobs; its failures go to onFailureAPICall.
         */
        void onSuccessRecentBiddingList(List<JobPoolBidding> bookings);

        /**
         * Receives the list from getNearByJobs; its failures go to onFailureAPICall.
         */
        void onSuccessNearByJobs(List<JobPoolBidding> bookings);
    }

}
