/*
 * Handles a driver's status changes, monthly payment list, payment PDF download and shift-end time
 * for a view. Each public entry point first checks the stored login expiry. If the token is still
 * valid, it sends the request at once with the given token. Otherwise it has a new AuthPresenter
 * log in again and repeats the same request with the token delivered to onFinishNewToken. Every
 * request goes out through Retrofit enqueue, and results reach the caller only through the
 * viewInteract callbacks as strings, lists or PDF outcomes. buildPaymentParams supplies a month's
 * from/to bounds, and DownloadImage saves PDF bodies to the app's external files directory.
 */
package com.caltelin.driverapp.driverstate.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.driverstate.api.DriverStateAPIInterface;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.models.DriverStateResponseAway;
import com.caltelin.driverapp.driverstate.models.DriverStateResponseOnline;
import com.excel.cab9.driversapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements DriverStateContract. Fields are set only in the constructor, so the class keeps no
 * per-request state, and every request, however many are in flight, reports to the same
 * viewInteract.
 */
public class DriverStatePresenter implements DriverStateContract {
    /**
     * Supplies the Retrofit instances and the login data, and is handed to each AuthPresenter
     * created for a token refresh.
     */
    ApplicationClass applicationClass;
    Context mContext;
    /**
     * The field and its type share the name viewInteract; in expressions such as
     * viewInteract.onX() Java resolves the name to this field, not the interface.
     */
    viewInteract viewInteract;
    /**
     * Built by getRetrofitInstance; used for status changes, payment lists and the shift-end
     * update.
     */
    DriverStateAPIInterface apiInterface;
    /**
     * Built by getCab9Instance; used only for the payment PDF download.
     */
    DriverStateAPIInterface cab9Interface;
    /**
     * Read once at construction; every token check in this class calls getExpires() on this
     * object.
     */
    LoginResponse loginResponseData;
    AuthPresenter authPresenter;

    /**
     * All collaborators come from applicationClass, so it must already hold a login response. If
     * that response is null, each later token check throws inside its method's try, the exception
     * is only logged, and the view gets no callback.
     */
    public DriverStatePresenter(Context mContext, viewInteract viewInteract, ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
        this.mContext = mContext;
        this.viewInteract = viewInteract;
        this.apiInterface = applicationClass.getRetrofitInstance(DriverStateAPIInterface.class);
        this.cab9Interface = applicationClass.getCab9Instance(DriverStateAPIInterface.class);
        this.loginResponseData = applicationClass.getLoginResponseData();
        authPresenter = new AuthPresenter(mContext, applicationClass);
    }

    /**
     * Sets the driver Available. If isValidToken accepts the stored expiry, callDriverOnlineAPI
     * runs with mToken. Otherwise a fresh AuthPresenter logs in again and the same call runs with
     * the token passed to onFinishNewToken.
     */
    @Override
    public void makeDriverStatusOnline(String mToken) {
        try {
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                callDriverOnlineAPI(mToken);
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                // The login is started before the listener is attached. The refreshed token
                // reaches this code only through onFinishNewToken, and the other listener methods
                // are left empty here.
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        // An empty token means the refresh failed and is reported as the generic
                        // error. A null token would throw here, inside the asynchronous callback
                        // and outside the enclosing try.
                        if (!newToken.equals(""))
                            callDriverOnlineAPI(newToken);
                        else {
                            viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            // Only synchronous failures arrive here, such as a null login response. Exceptions
            // thrown later inside callbacks are not caught by this block, and nothing is sent to
            // the view from it.
            Timber.e(e);
        }
    }

    /**
     * Same token check and refresh flow as makeDriverStatusOnline, ending in callDriverOfflineAPI.
     */
    @Override
    public void makeDriverStatusOffline(String mToken) {
        try {
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                callDriverOfflineAPI(mToken);
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals(""))
                            callDriverOfflineAPI(newToken);
                        else {
                            viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Same token check and refresh flow as makeDriverStatusOnline, ending in callDriverOnBreakAPI.
     */
    @Override
    public void makeDriverStatusOnBreak(String mToken) {
        try {
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                callDriverOnBreakAPI(mToken);
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals(""))
                            callDriverOnBreakAPI(newToken);
                        else {
                            viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Callbacks the view implements. The first pair serves status changes and the shift-end
     * update, the second pair payment lists, and the third pair the PDF download.
     */
    public interface viewInteract {
        /**
         * Receives "Available", "Offline" or "OnBreak" after a status change, or the estimated
         * shift end from the response after addShiftEndTime.
         */
        void onSuccessDriverStateAPIResponse(String status);
        void onFailureDriverStateAPIResponse(String error);
        void onGetDriverPaymentSuccess(List<DriverPayment> driverPayments);
        void onDriverPaymentsFailure(String mError);
        /**
         * Gets "success" once the PDF file has been fully written.
         */
        void onPDFLoaded(String status);
        /**
         * Gets "failure" when writing the file fails, or a localized message when the request
         * itself fails.
         */
        void onPDFFailure(String status);
    }

    //make driver online
    void callDriverOnlineAPI(String mToken) {
        try {
            // The token is sent with a "Bearer " prefix; every request in this class builds its
            // token argument the same way.
            Call<DriverStateResponseOnline> driverlogin = apiInterface
                    .driverOnlineAPI("Bearer " + mToken);
            driverlogin.enqueue(new Callback<DriverStateResponseOnline>() {
                @Override
                public void onResponse(Call<DriverStateResponseOnline> call, Response<DriverStateResponseOnline> response) {
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, takes the error path, and the response body is never read.
                    if (response.code() == 200) {
                        viewInteract.onSuccessDriverStateAPIResponse("Available");
                    } else {
                        // The server's error text is preferred. When Utils extracts nothing, a
                        // fixed English message naming the target status is used instead.
                        String mError = Utils.getErrorMessage(response);
                        if (StringUtils.isNullOrEmpty(mError)) {
                            mError = "Error updating driver status to Available";
                        }
                        viewInteract.onFailureDriverStateAPIResponse(mError);
                    }
                }

                @Override
                public void onFailure(Call<DriverStateResponseOnline> call, Throwable t) {
                    // Network or conversion failures are turned into text by Utils from the
                    // Throwable.
                    viewInteract.onFailureDriverStateAPIResponse(Utils.getErrorMessage(t));
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    //make driver offline
    void callDriverOfflineAPI(String mToken) {
        try {
            // Uses the same success/error handling as the online call, differing only in endpoint,
            // status string and fallback message.
            Call<DriverStateResponseAway> driverOffline = apiInterface.driverOfflineAPI("Bearer " + mToken);
            driverOffline.enqueue(new Callback<DriverStateResponseAway>() {
                @Override
                public void onResponse(Call<DriverStateResponseAway> call, Response<DriverStateResponseAway> response) {
                    if (response.code() == 200) {
                        viewInteract.onSuccessDriverStateAPIResponse("Offline");
                    } else {
                        String mError = Utils.getErrorMessage(response);
                        if (StringUtils.isNullOrEmpty(mError)) {
                            mError = "Error updating driver status to Offline";
                        }
                        viewInteract.onFailureDriverStateAPIResponse(mError);
                    }
                }

                @Override
                public void onFailure(Call<DriverStateResponseAway> call, Throwable t) {
                    viewInteract.onFailureDriverStateAPIResponse(Utils.getErrorMessage(t));
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    //make driver on break.
    void callDriverOnBreakAPI(String mToken) {
        try {
            // The break request reuses DriverStateResponseAway, the same response type as going
            // offline.
            Call<DriverStateResponseAway> driverAway = apiInterface.driverOnBreakAPI("Bearer " + mToken);
            driverAway.enqueue(new Callback<DriverStateResponseAway>() {
                @Override
                public void onResponse(Call<DriverStateResponseAway> call, Response<DriverStateResponseAway> response) {
                    if (response.code() == 200) {
                        viewInteract.onSuccessDriverStateAPIResponse("OnBreak");
                    } else {
                        String mError = Utils.getErrorMessage(response);
                        if (StringUtils.isNullOrEmpty(mError)) {
                            mError = "Error updating driver status to OnBreak";
                        }
                        viewInteract.onFailureDriverStateAPIResponse(mError);
                    }
                }

                @Override
                public void onFailure(Call<DriverStateResponseAway> call, Throwable t) {
                    viewInteract.onFailureDriverStateAPIResponse(Utils.getErrorMessage(t));
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Fetches the payments for one month. Unlike the status methods, the request is built inline
     * in both branches: directly with mToken when the stored expiry is valid, or inside
     * onFinishNewToken with the refreshed token.
     */
    @Override
    public void callDriverPaymentsAPI(String mToken, String mYear, String mMonth) {
        try {
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // The from/to bounds cover the whole month. If mYear or mMonth does not parse, the
                // map is empty and the request goes out without them.
                Map<String, Object> options = buildPaymentParams(mYear, mMonth);
                final Call<List<DriverPayment>> driverPayment = apiInterface.getDriverPayments("Bearer " + mToken, options);
                driverPayment.enqueue(new Callback<List<DriverPayment>>() {
                    @Override
                    public void onResponse(Call<List<DriverPayment>> call, Response<List<DriverPayment>> response) {
                        if (response.code() == 200) {
                            // The list parsed from the body is passed to the view unchanged.
                            viewInteract.onGetDriverPaymentSuccess(response.body());
                        } else {
                            // Non-200 responses get a localized payments error, and transport
                            // failures get the generic message. Server error text is not used for
                            // payments.
                            viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.error_getting_payments_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DriverPayment>> call, Throwable t) {
                        viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                //Call Login Presenter for new Token
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                // Token expired: the same request is repeated after a fresh login, rebuilding the
                // month bounds from the same mYear and mMonth.
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            Map<String, Object> options = buildPaymentParams(mYear, mMonth);
                            final Call<List<DriverPayment>> driverPayment = apiInterface.getDriverPayments("Bearer " + newToken, options);
                            driverPayment.enqueue(new Callback<List<DriverPayment>>() {
                                @Override
                                public void onResponse(Call<List<DriverPayment>> call, Response<List<DriverPayment>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onGetDriverPaymentSuccess(response.body());
                                    } else {
                                        viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.error_getting_payments_data));
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<DriverPayment>> call, Throwable t) {
                                    viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            // A failed refresh is reported through the payments failure callback,
                            // so the view sees it like any other payments error.
                            viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Downloads one payment's PDF through the second API instance and saves it with DownloadImage.
     * mId is both the paymentId parameter and part of the saved file name.
     */
    @Override
    public void getPaymentDetailsPDF(String mToken, final String mId) {
        try{
            // Built before the token check, so both branches, including the refresh callback, send
            // the same map.
            final Map<String, Object> options = new HashMap<>();
            options.put("paymentId", mId);
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())){
                Call<ResponseBody> driverPayPDF = cab9Interface.getDriverPaymentsPDF("Bearer "+ mToken, options);
                driverPayPDF.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.code() == 200) {
                            // The file is written inside the response callback, and only
                            // DownloadImage's boolean result chooses between onPDFLoaded and
                            // onPDFFailure.
                            if(DownloadImage(response.body(), mId))
                                viewInteract.onPDFLoaded("success");
                            else
                                viewInteract.onPDFFailure("failure");
                        } else {
                            // A non-200 download gets a dedicated localized message; transport
                            // failures below get the generic one.
                            viewInteract.onPDFFailure(mContext.getString(R.string.payment_pdf_download_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        viewInteract.onPDFFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                //Token expired - call new Login & get new token and continue the process
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        // With a non-empty refreshed token, the same download and save steps run
                        // again.
                        if (!newToken.equals("")) {
                            //Call Download PDF Payment API after getting new token
                            Call<ResponseBody> driverPayPDF = cab9Interface.getDriverPaymentsPDF("Bearer "+ newToken, options);
                            driverPayPDF.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if(response.code() == 200) {
                                        if(DownloadImage(response.body(), mId))
                                            viewInteract.onPDFLoaded("success");
                                        else
                                            viewInteract.onPDFFailure("failure");
                                    } else {
                                        viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.payment_pdf_download_failed));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onDriverPaymentsFailure(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sends the estimated shift end as shiftEndTime. On 200 it hands the view the response's
     * getEstimatedShiftEnd value through the status success callback, following the same token
     * check and refresh pattern as the other entry points.
     */
    @Override
    public void addShiftEndTime(String mToken, final String estimatedShiftEnd) {
        try{
            final Map<String, Object> options = new HashMap<>();
            // The value is passed through as given; no format is imposed here.
            options.put("shiftEndTime", estimatedShiftEnd);
            if(FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())){
                Call<DriverStateResponseOnline> addShiftEnd = apiInterface.addShiftEndTime("Bearer "+ mToken, options);
                addShiftEnd.enqueue(new Callback<DriverStateResponseOnline>() {
                    @Override
                    public void onResponse(Call<DriverStateResponseOnline> call, Response<DriverStateResponseOnline> response) {
                        if(response.code() == 200) {
                            // The view receives the value carried by the response body, not the
                            // string that was sent.
                            viewInteract.onSuccessDriverStateAPIResponse(response.body().getEstimatedShiftEnd());
                        } else {
                            // Every failure, HTTP or transport, becomes the generic message here.
                            viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverStateResponseOnline> call, Throwable t) {
                        viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                //Token expired - call new Login & get new token and continue the process
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {

                    }

                    @Override
                    public void onFailureLogin(String message, String error_code) {

                    }

                    @Override
                    public void onFinishNewToken(String newToken) {
                        if (!newToken.equals("")) {
                            //Call Add to shift end time API after getting new token
                            Call<DriverStateResponseOnline> addShiftEnd = apiInterface.addShiftEndTime("Bearer "+ newToken, options);
                            addShiftEnd.enqueue(new Callback<DriverStateResponseOnline>() {
                                @Override
                                public void onResponse(Call<DriverStateResponseOnline> call, Response<DriverStateResponseOnline> response) {
                                    if(response.code() == 200) {
                                        viewInteract.onSuccessDriverStateAPIResponse(response.body().getEstimatedShiftEnd());
                                    } else {
                                        viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                                    }
                                }

                                @Override
                                public void onFailure(Call<DriverStateResponseOnline> call, Throwable t) {
                                    viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onFailureDriverStateAPIResponse(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {

                    }

                    @Override
                    public void onFailureForgotPwd(String message) {

                    }

                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Turns a year and a 1-based month into "from" and "to" strings spanning the first to last day
     * of that month. For mYear y and mMonth "4", April has 30 days, so from is "y-4-01T00:00:00"
     * and to is "y-4-30T23:59:59". The month text is copied as given, so "04" and "4" give
     * different strings.
     */
    private Map<String, Object> buildPaymentParams(String mYear, String mMonth) {
        Map<String, Object> options = new HashMap<>();

        try {
            Calendar mCal = Calendar.getInstance();
            // Calendar months are 0-based, hence the minus one. Month, year and day are all set
            // before anything is computed, so today's date cannot push the result into another
            // month. A month outside 1–12 is not rejected: the lenient Calendar rolls it into an
            // adjacent year, while the output strings still use the original text.
            mCal.set(Calendar.MONTH, (Integer.parseInt(mMonth) - 1));
            mCal.set(Calendar.YEAR, Integer.parseInt(mYear));
            mCal.set(Calendar.DAY_OF_MONTH, 1);
            // Length of the chosen month, for example 28 or 29 for February depending on the year.
            int firstDate = mCal.getActualMaximum(Calendar.DATE);
            // Always "1", since the day of month was just set to 1.
            String mStartDate = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));
            // Adding length minus one days to the 1st lands on the last day; for April, 1 + 29 =
            // 30.
            mCal.add(Calendar.DATE, (firstDate - 1));
            String mEndDate = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));

            // Pads the day to two digits, so 1 becomes "01"; the month is not padded.
            DecimalFormat mFormater = new DecimalFormat("00");
            mStartDate = mFormater.format(Double.valueOf(mStartDate));
            mEndDate = mFormater.format(Double.valueOf(mEndDate));

            String fromDate = mYear + "-" + mMonth + "-" + mStartDate + "T00:00:00";
            String toDate = mYear + "-" + mMonth + "-" + mEndDate + "T23:59:59";

            options.put("from", fromDate);
            options.put("to", toDate);
        } catch(NumberFormatException e) {
            Timber.w(e);
        } catch (Exception e) {
            Timber.w(e);
        }

        return options;
    }




    /**
     * Copies the response body into "driver payments <mId>.pdf" in the app-specific external files
     * directory. It returns true only if the copy and both closes finish without IOException.
     * FileOutputStream replaces an existing file of that name, so downloading the same payment
     * again overwrites it.
     */
    private boolean DownloadImage(ResponseBody body, String mId) {
        InputStream mStream = null;
        FileOutputStream ouStream = null;
        try {
            mStream = body.byteStream();
            ouStream = new FileOutputStream(mContext.getExternalFilesDir(null) + File.separator +"driver payments "+mId+".pdf");
            int temp;
            // Copies one byte per read() and write() call until read() returns -1 at end of
            // stream.
            while ((temp = mStream.read()) != -1) {
                ouStream.write(temp);
            }
        } catch (IOException ex) {
            // Read or write failure. The finally block still closes both streams before false is
            // returned.
            return false;
        } finally {
            // Closing in finally releases the network stream and the file on every path. A close
            // failure also yields false, which overrides a completed copy.
            try {
                if (mStream != null) {
                    mStream.close();
                }
                if (ouStream != null) {
                    ouStream.close();
                }
            } catch (IOException e) { return false; }
        }
        // Reached only when the copy and both closes succeeded.
        return true;
    }
}
