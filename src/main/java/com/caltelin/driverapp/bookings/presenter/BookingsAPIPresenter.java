/*
 * Turns a driver's booking actions into HTTP calls through two Retrofit-built BookingsAPIInterface
 * services and reports each outcome to a single ViewInteract listener. Every public request method
 * first checks the expiry stored in the login data read from ApplicationClass at construction.
 * While that expiry is valid, the method enqueues its call at once with a "Bearer " prefixed
 * token. Otherwise it asks a new AuthPresenter for a fresh token and repeats the same call from
 * onFinishNewToken, or reports an error if that token is empty. Replies arrive on Retrofit
 * callbacks, only an HTTP 200 is read as success, and the listener must be set before the first
 * request.
 */
package com.caltelin.driverapp.bookings.presenter;

import android.content.Context;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.bookings.api.BookingsAPIInterface;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.AddExpenseReqParams;
import com.caltelin.driverapp.bookings.models.AmendStops;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingStatusUpdateError;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseErrorResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.LanraTroBookingParams;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps no per-request state in fields: each call builds its own parameter map, so several
 * requests can be in flight at once and their callbacks may return in any order. All of them
 * report to the one viewInteract field.
 */
public class BookingsAPIPresenter implements BookingsAPIContract {

    /**
     * Every callback in this class uses this field without a null check, so it must hold a
     * listener before any request is made. The first constructor sets it; the second leaves it
     * null until setPresenterListener is called.
     */
    BookingsAPIPresenter.ViewInteract viewInteract;
    /**
     * Supplies the resource strings used in the messages sent to the view, and is passed to each
     * AuthPresenter created during a token refresh.
     */
    Context mContext;
    /**
     * Source of both Retrofit services and of the login data, and also handed to each
     * AuthPresenter that the refresh paths create.
     */
    ApplicationClass applicationClass;

    /**
     * Built from getRetrofitInstance. It carries most calls: booking lists, details, expenses,
     * status changes, offers, stops, waiting time, callbacks and the LanraTro requests.
     */
    BookingsAPIInterface bookingsAPIInterface;
    /**
     * The same interface, built from getDriverRetrofitInstance. Only the expense-type lookup, the
     * signature upload and the driver-start check go through it, so those three reach whatever
     * base address and client settings that instance has.
     */
    BookingsAPIInterface driverAPIInterface;
    /**
     * Taken once in each constructor, and each request reads getExpires() from it to choose
     * between sending at once and refreshing first. If it is null, every request throws on that
     * read, the exception is caught and logged, and the view gets nothing.
     */
    LoginResponse loginResponseData;
    AuthPresenter authPresenter;

    /**
     * Use this when the view is known up front. The Context argument serves both as the source of
     * message strings and as the context given to token refresh.
     */
    public BookingsAPIPresenter(Context BookingsActivity, BookingsAPIPresenter.ViewInteract viewInteract, ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
        this.driverAPIInterface = applicationClass.getDriverRetrofitInstance(BookingsAPIInterface.class);
        this.bookingsAPIInterface = applicationClass.getRetrofitInstance(BookingsAPIInterface.class);
        this.authPresenter = new AuthPresenter(BookingsActivity, applicationClass);
        this.viewInteract = viewInteract;
        this.mContext = BookingsActivity;
        loginResponseData = applicationClass.getLoginResponseData();
    }

    /**
     * Leaves viewInteract null, so callers must follow with setPresenterListener before issuing
     * any request.
     */
    public BookingsAPIPresenter(Context context, ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
        this.driverAPIInterface = applicationClass.getDriverRetrofitInstance(BookingsAPIInterface.class);
        this.bookingsAPIInterface = applicationClass.getRetrofitInstance(BookingsAPIInterface.class);
        this.authPresenter = new AuthPresenter(context, applicationClass);
        this.mContext = context;
        loginResponseData = applicationClass.getLoginResponseData();
    }

    /**
     * The anonymous callbacks read this field when they run, not when they were created, so
     * replacing the listener also redirects replies to requests that are already enqueued.
     */
    public void setPresenterListener(ViewInteract viewInteract) {
        this.viewInteract = viewInteract;
    }

    /**
     * Lists upcoming bookings through onSuccessBookingsList. A non-200 reply passes the HTTP
     * reason phrase to onFailureAPICall, and a transport failure passes the throwable's message.
     * Either text may be empty or null, so the view should not rely on it being printable.
     */
    @Override
    public void fetchUpcomingBookings(String token) {
        try {

            // Only the stored expiry is judged, not the token argument. The caller is expected to
            // pass the token that belongs to this same login data.
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // enqueue runs the request off the calling thread and calls onResponse or
                // onFailure later. On Android, Retrofit delivers these callbacks on the main
                // thread by default, which is why they call the view directly.
                bookingsAPIInterface.getUpcomingBookings("Bearer " + token).enqueue(new Callback<List<BookingsResponse>>() {
                    @Override
                    public void onResponse(Call<List<BookingsResponse>> call, Response<List<BookingsResponse>> response) {
                        // Exactly 200 is required, so a 201 or 204 reply takes the failure branch
                        // even though it is a 2xx status.
                        if (response.code() == 200) {
                            // The parsed body is forwarded as is; a JSON null body reaches the
                            // view as null.
                            viewInteract.onSuccessBookingsList(response.body());
                        } else {
                            // response.message() is the HTTP reason phrase, such as Not Found for
                            // a 404, not the server's error body, which is never read on this
                            // path.
                            viewInteract.onFailureAPICall(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingsResponse>> call, Throwable t) {
                        viewInteract.onFailureAPICall(t.getMessage());
                    }
                });
            } else {
                // A separate AuthPresenter is made for each request that finds the token expired,
                // so two requests issued while the token is stale each start their own refresh.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                // Starts the refresh. The new token is delivered later through the listener
                // attached on the next line, not returned from this call.
                authPresenter.loginUserForTokenExpiry();
                // Only onFinishNewToken matters here. The login and forgot-password methods of the
                // AuthPresenter.ViewInteract contract are left empty because this flow ignores
                // them.
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        // An empty string is how this code recognises a failed refresh. The
                        // callback runs after this method's try block has exited, so an exception
                        // thrown here would not be caught by that block.
                        if (!token.equals("")) {
                            // The refreshed token shadows the method's token parameter, so the
                            // retry sends the new value. The retry repeats the direct request and
                            // its reply handling line for line; any change to one copy must be
                            // made in the other as well.
                            bookingsAPIInterface.getUpcomingBookings("Bearer " + token).enqueue(new Callback<List<BookingsResponse>>() {
                                @Override
                                public void onResponse(Call<List<BookingsResponse>> call, Response<List<BookingsResponse>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessBookingsList(response.body());
                                    } else {
                                        viewInteract.onFailureAPICall(response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<BookingsResponse>> call, Throwable t) {
                                    viewInteract.onFailureAPICall(t.getMessage());
                                }
                            });
                        } else {
                            // The view receives the generic common error message, not any reason
                            // the refresh itself produced.
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueuing the call, such as a null
            // loginResponseData. These are logged and the view gets no callback. Exceptions inside
            // the Retrofit callbacks happen later and are not caught here.
            Timber.e(e);
        }
    }

    /**
     * Fetches one booking's details and passes them to onSuccessBookingDetails. updateWaitingTime
     * reports through the same listener method, so the view handles both as a details refresh.
     */
    @Override
    public void fetchBookingDetails(String token, String bookingId) {
        // Built before the token check so that the direct call and the retry inside
        // onFinishNewToken share one map. The anonymous listener can capture it because the
        // variable is never reassigned.
        Map<String, Object> queryParam = new HashMap<>();
        queryParam.put("bookingId", bookingId);
        try {

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.getBookingDetails("Bearer " + token, queryParam).enqueue(new Callback<BookingDetails>() {
                    @Override
                    public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                        if (response.code() == 200) {
                            viewInteract.onSuccessBookingDetails(response.body());
                        } else {
                            viewInteract.onFailureAPICall(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookingDetails> call, Throwable t) {
                        viewInteract.onFailureAPICall(t.getMessage());
                    }
                });
            } else {
                // The refresh path repeats the call inside onFinishNewToken instead of calling
                // fetchBookingDetails again, so the expiry check is not made a second time with
                // the new token.
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            // queryParam is the same map used on the direct path. Nothing writes
                            // to it after the put above, so the retry asks for the same bookingId.
                            bookingsAPIInterface.getBookingDetails("Bearer " + token, queryParam).enqueue(new Callback<BookingDetails>() {
                                @Override
                                public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessBookingDetails(response.body());
                                    } else {
                                        viewInteract.onFailureAPICall(response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<BookingDetails> call, Throwable t) {
                                    viewInteract.onFailureAPICall(t.getMessage());
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Loads past bookings between from and to and reuses onSuccessBookingsList. The view therefore
     * cannot tell this list from the upcoming one by the callback alone and must track which
     * request it made.
     */
    @Override
    public void fetchHistoryBookings(String token, String from, String to) {
        // from and to are sent unchanged as strings. Nothing here parses or orders them, so their
        // format is whatever the caller supplies.
        Map<String, Object> queryParam = new HashMap<>();
        queryParam.put("from", from);
        queryParam.put("to", to);

        try {

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.getHistoryBookings("Bearer " + token, queryParam).enqueue(new Callback<List<BookingsResponse>>() {
                    @Override
                    public void onResponse(Call<List<BookingsResponse>> call, Response<List<BookingsResponse>> response) {
                        if (response.code() == 200) {
                            viewInteract.onSuccessBookingsList(response.body());
                        } else {
                            viewInteract.onFailureAPICall(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingsResponse>> call, Throwable t) {
                        viewInteract.onFailureAPICall(t.getMessage());
                        // Besides reporting the failure, this path prints the stack trace to
                        // standard error, which the other fetch methods do not.
                        t.printStackTrace();
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            // queryParam still holds the from and to given to the method, so the
                            // retry asks for the same range.
                            bookingsAPIInterface.getHistoryBookings("Bearer " + token, queryParam).enqueue(new Callback<List<BookingsResponse>>() {
                                @Override
                                public void onResponse(Call<List<BookingsResponse>> call, Response<List<BookingsResponse>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessBookingsList(response.body());
                                    } else {
                                        viewInteract.onFailureAPICall(response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<BookingsResponse>> call, Throwable t) {
                                    viewInteract.onFailureAPICall(t.getMessage());
                                    t.printStackTrace();
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Lists the available expense types through the driver service. Any non-200 reply shows the
     * expense_types_not_found text, whatever the status code.
     */
    @Override
    public void getExpenseTypes(String token) {

        try {

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                driverAPIInterface.getExpenseTypes("Bearer " + token).enqueue(new Callback<List<ExpenseTypes>>() {
                    @Override
                    public void onResponse(Call<List<ExpenseTypes>> call, Response<List<ExpenseTypes>> response) {
                        if (response.code() == 200) {
                            // The List from Retrofit is cast to ArrayList to fit
                            // onSuccessExpenseTypes. This works because Gson builds an ArrayList
                            // for a List field type, and a null body passes through the cast as
                            // null.
                            viewInteract.onSuccessExpenseTypes((ArrayList<ExpenseTypes>) response.body());
                        } else {
                            // A 401 or 500 gets this same not-found message; the status code and
                            // error body are not examined.
                            viewInteract.onFailureAPICall(mContext.getString(R.string.expense_types_not_found));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ExpenseTypes>> call, Throwable t) {
                        viewInteract.onFailureAPICall(t.getMessage());
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            // The retry stays on driverAPIInterface, matching the direct call
                            // above.
                            driverAPIInterface.getExpenseTypes("Bearer " + token).enqueue(new Callback<List<ExpenseTypes>>() {
                                @Override
                                public void onResponse(Call<List<ExpenseTypes>> call, Response<List<ExpenseTypes>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessExpenseTypes((ArrayList<ExpenseTypes>) response.body());
                                    } else {
                                        viewInteract.onFailureAPICall(mContext.getString(R.string.expense_types_not_found));
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<ExpenseTypes>> call, Throwable t) {
                                    viewInteract.onFailureAPICall(t.getMessage());
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Adds an expense to a booking. Every outcome, good or bad, reaches the view as message text
     * through onAddExpense, so the view can tell results apart only by that text.
     */
    @Override
    public void addBookingExpense(String token, AddExpenseReqParams params) {
        try {
            // bookingId travels in this query map, while the expense fields go in a separate map
            // built by createAddExpenseReqParams and passed as the call's last argument.
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", params.getBookingId());

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                // createAddExpenseReqParams runs again on the retry, so each attempt builds a
                // fresh map from whatever the params object holds at that moment.
                bookingsAPIInterface.addBookingExpenses("Bearer " + token, queryObjects, createAddExpenseReqParams(params)).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        if (response.code() == 200) {
                            // A 200 can still carry success=false, which shows the
                            // expense_not_added text rather than a failure callback.
                            if (response.body().getSuccess()) {
                                viewInteract.onAddExpense(mContext.getString(R.string.expense_added));
                            } else {
                                viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                            }
                        } else if (response.code() == 500) {
                            // On a 500 the server's own message is preferred.
                            // parseExpenseErrorMessage returns null when the body is missing,
                            // unparsable or has no message, and the stock text is shown instead.
                            String errorMessage = parseExpenseErrorMessage(response.errorBody());
                            if (errorMessage != null) {
                                viewInteract.onAddExpense(errorMessage);
                            } else {
                                viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                            }
                        } else {
                            // Other codes such as 400 or 401 never read the error body; they
                            // always show the stock text.
                            viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        // The transport error's text goes straight to the view, and
                        // Throwable.getMessage() may be null.
                        viewInteract.onAddExpense(t.getMessage());
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            // params is captured from the method argument. If the caller changes
                            // that object before the refresh completes, the retry sends the
                            // changed values, because the body map is rebuilt here.
                            bookingsAPIInterface.addBookingExpenses("Bearer " + token, queryObjects, createAddExpenseReqParams(params)).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getSuccess()) {
                                            viewInteract.onAddExpense(mContext.getString(R.string.expense_added));
                                        } else {
                                            viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                                        }
                                    } else if (response.code() == 500) {
                                        String errorMessage = parseExpenseErrorMessage(response.errorBody());
                                        if (errorMessage != null) {
                                            viewInteract.onAddExpense(errorMessage);
                                        } else {
                                            viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                                        }
                                    } else {
                                        viewInteract.onAddExpense(mContext.getString(R.string.expense_not_added));
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onAddExpense(t.getMessage());
                                }
                            });
                        } else {
                            viewInteract.onAddExpense(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Loads the expenses already recorded on a booking. Non-200 replies and transport failures
     * report an empty string to onFailureAPICall, so the view gets no text for them. Only a failed
     * refresh carries the common error message.
     */
    @Override
    public void getBookingExpenses(String token, String bookingId) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                bookingsAPIInterface.getBookingExpenses("Bearer " + token, queryObjects).enqueue(new Callback<List<BookingExpenses>>() {
                    @Override
                    public void onResponse(Call<List<BookingExpenses>> call, Response<List<BookingExpenses>> response) {
                        if (response.code() == 200) {
                            viewInteract.onSuccessBookingExpenses((ArrayList<BookingExpenses>) response.body());
                        } else {
                            viewInteract.onFailureAPICall("");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<BookingExpenses>> call, Throwable t) {
                        viewInteract.onFailureAPICall("");
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.getBookingExpenses("Bearer " + token, queryObjects).enqueue(new Callback<List<BookingExpenses>>() {
                                @Override
                                public void onResponse(Call<List<BookingExpenses>> call, Response<List<BookingExpenses>> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSuccessBookingExpenses((ArrayList<BookingExpenses>) response.body());
                                    } else {
                                        viewInteract.onFailureAPICall("");
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<BookingExpenses>> call, Throwable t) {
                                    viewInteract.onFailureAPICall("");
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Uploads the passenger's signature bytes as a multipart file for the booking, through the
     * driver service. Success and failure both come back as resource strings; the server's reply
     * body is never read.
     */
    @Override
    public void updatePassengerSignature(String token, String bookingId, byte[] signatureByteArray) {
        try {

            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);

            // The part is built before the token check, and the retry reuses it. A byte-array
            // RequestBody writes the same array each time it is sent. The form field is "file" and
            // the declared type is image/jpeg whatever the bytes contain, so the bytes should be
            // JPEG to match. A null array makes RequestBody.create throw; the outer catch logs it,
            // and no request is sent or reported.
            MultipartBody.Part body = MultipartBody.Part.createFormData(
                    "file",
                    "image.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), signatureByteArray));

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                driverAPIInterface.uploadSignature("Bearer " + token, queryObjects, body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            viewInteract.onSignatureUpload(mContext.getString(R.string.upload_signature_success));
                        } else {
                            // Any non-200 shows the same upload error text; the status and error
                            // body are not examined.
                            viewInteract.onFailureAPICall(mContext.getString(R.string.upload_signature_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        viewInteract.onFailureAPICall(mContext.getString(R.string.upload_signature_error));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            driverAPIInterface.uploadSignature("Bearer " + token, queryObjects, body).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.code() == 200) {
                                        viewInteract.onSignatureUpload(mContext.getString(R.string.upload_signature_success));
                                    } else {
                                        viewInteract.onFailureAPICall(mContext.getString(R.string.upload_signature_error));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    viewInteract.onFailureAPICall(mContext.getString(R.string.upload_signature_error));
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Asks the server whether the driver may start the booking from the given position. A 200
     * passes the JSON field CanStart to onCanDriverStart. A non-200 reply, a transport failure or
     * an empty refreshed token calls onCanDriverStartError instead.
     */
    @Override
    public void checkDriverStart(String token, String bookingId, String latitude, String longitude) {
        try {
            // The keys are capitalised here (BookingId, Latitude, Longitude), while most other
            // calls send bookingId. The coordinates are the caller's strings, sent with no parsing
            // or range check.
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("BookingId", bookingId);
            queryObjects.put("Latitude", latitude);
            queryObjects.put("Longitude", longitude);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // Goes through the driver service, like the signature upload.
                driverAPIInterface.canDriverStart("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                JsonObject resObj = response.body();
                                // For example, {"CanStart":true} gives onCanDriverStart(true). If
                                // CanStart is absent, get returns null and this line throws; the
                                // catch below logs at info level and the view receives neither
                                // callback.
                                boolean canStart = resObj.get("CanStart").getAsBoolean();
                                viewInteract.onCanDriverStart(canStart);
                            } else {
                                viewInteract.onCanDriverStartError();
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onCanDriverStartError();
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            driverAPIInterface.canDriverStart("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            JsonObject resObj = response.body();
                                            boolean canStart = resObj.get("CanStart").getAsBoolean();
                                            viewInteract.onCanDriverStart(canStart);
                                        } else {
                                            viewInteract.onCanDriverStartError();
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onCanDriverStartError();
                                }
                            });
                        } else {
                            // On this path a failed refresh is reported as a start error, keeping
                            // the view on the same two callbacks as the direct path.
                            viewInteract.onCanDriverStartError();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Moves a booking to the status named by bookingStatus. This method does the token check and
     * refresh. callBookingStatusAPI picks the endpoint and handles the reply, and both paths call
     * it with the same map.
     */
    @Override
    public void updateBookingStatus(String token, String bookingId, String bookingStatus) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                callBookingStatusAPI(token, queryObjects, bookingStatus);
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            callBookingStatusAPI(token, queryObjects, bookingStatus);
                        } else {
                            viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Tells the server which stop is next; nextStop is boxed to an Integer in the map.
     * bookingStatus is never sent; on success it is only echoed back through
     * onBookingStatusSuccess so the view learns which status the call was about.
     */
    @Override
    public void updateBookingNextStop(String token, String bookingId, int nextStop, String bookingStatus) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            queryObjects.put("nextStop", nextStop);
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                bookingsAPIInterface.updateBookingNextStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                // A 200 whose JSON lacks success throws on this read, as with
                                // CanStart, and the view gets no callback.
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onBookingStatusSuccess(bookingStatus);
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.updateBookingNextStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().get("success").getAsBoolean()) {
                                                viewInteract.onBookingStatusSuccess(bookingStatus);
                                            } else {
                                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                            }
                                        } else {
                                            viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sends the rating for the passenger as given, with no range check here. A 200 passes the
     * server's success flag to onRatingPassenger unchanged, so false arrives at the same callback
     * as true rather than at onFailureAPICall. A non-200 reply uses the error_rating_passenger
     * text.
     */
    @Override
    public void ratePassenger(String token, String bookingId, int rating) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            queryObjects.put("rating", rating);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.ratePassenger("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                // If success is missing from the reply, this line throws and the
                                // catch only logs it.
                                boolean isSuccess = response.body().get("success").getAsBoolean();
                                viewInteract.onRatingPassenger(isSuccess);
                            } else {
                                viewInteract.onFailureAPICall(mContext.getString(R.string.error_rating_passenger));
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.ratePassenger("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            boolean isSuccess = response.body().get("success").getAsBoolean();
                                            viewInteract.onRatingPassenger(isSuccess);
                                        } else {
                                            viewInteract.onFailureAPICall(mContext.getString(R.string.error_rating_passenger));
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Picks one of four endpoints by exact, case-sensitive comparison with fixed English labels. A
     * value that matches none, such as "Journey In Progress" with a capital P, sends no request
     * and calls no listener method. Each branch handles replies the same way and returns
     * bookingStatus to the view on success.
     */
    void callBookingStatusAPI(String token, Map<String, Object> queryObjects, String bookingStatus){
        try {
            if (bookingStatus.equals("EnRoute To Passenger")) {
                bookingsAPIInterface.updateBookingOnRoute("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    // bookingStatus is the label that chose this branch, so the
                                    // view gets back exactly the text it passed.
                                    viewInteract.onBookingStatusSuccess(bookingStatus);
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else if (response.code() == 500) {
                                // The 500 body is read with Gson into BookingStatusUpdateError.
                                // Gson returns null for an empty body, so getMessage then throws,
                                // and a malformed body throws as well. Both cases end in the catch
                                // below, which only logs, whereas parseExpenseErrorMessage turns
                                // such bodies into null.
                                BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                if (statusUpdateError.getMessage() != null) {
                                    viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else if (bookingStatus.equals("Awaiting Passenger")) {
                // "Awaiting Passenger" selects updateBookingArrived.
                bookingsAPIInterface.updateBookingArrived("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onBookingStatusSuccess(bookingStatus);
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else if (response.code() == 500) {
                                BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                if (statusUpdateError.getMessage() != null) {
                                    viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else if (bookingStatus.equals("Journey In progress")) {
                // "Journey In progress", with a lower-case p, selects updateBookingInProgress.
                bookingsAPIInterface.updateBookingInProgress("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onBookingStatusSuccess(bookingStatus);
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else if (response.code() == 500) {
                                BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                if (statusUpdateError.getMessage() != null) {
                                    viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            } else if (bookingStatus.equals("Completed")) {
                // "Completed" is the last label checked; anything else falls through with no
                // request and no callback.
                bookingsAPIInterface.updateBookingComplete("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onBookingStatusSuccess(bookingStatus);
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else if (response.code() == 500) {
                                BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                if (statusUpdateError.getMessage() != null) {
                                    viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onBookingStatusFailure(mContext.getString(R.string.common_error_message));
                    }
                });
            }
        } catch (Exception e) {
            // Reached by problems before any enqueue, such as a null bookingStatus failing the
            // first equals. Replies are handled by the try blocks inside each callback.
            Timber.e(e);
        }
    }

    /**
     * Acts on a booking offer. action is compared with the localised label strings for read,
     * accept and reject, so callers must pass the same resource text, not a fixed English word. A
     * value matching none of them sends nothing and reports nothing.
     */
    @Override
    public void bookingOfferAction(String token, String offerId, String action) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            // Only offerId is sent; the action chooses the endpoint and is not itself transmitted.
            queryObjects.put("offerId", offerId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                // Each comparison looks the label up in the current locale, so action must come
                // from the same string resource for the match to succeed.
                if (action.equals(mContext.getString(R.string.label_booking_offer_read))) {
                    callBookingOfferReadAPI(token, queryObjects);
                } else if (action.equals(mContext.getString(R.string.label_booking_offer_accept))) {
                    callBookingOfferAcceptAPI(token, queryObjects);
                } else if (action.equals(mContext.getString(R.string.label_booking_offer_reject))) {
                    callBookingOfferRejectAPI(token, queryObjects);
                }
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            if (action.equals(mContext.getString(R.string.label_booking_offer_read))) {
                                callBookingOfferReadAPI(token, queryObjects);
                            } else if (action.equals(mContext.getString(R.string.label_booking_offer_accept))) {
                                callBookingOfferAcceptAPI(token, queryObjects);
                            } else if (action.equals(mContext.getString(R.string.label_booking_offer_reject))) {
                                callBookingOfferRejectAPI(token, queryObjects);
                            }
                        } else {
                            viewInteract.onAddExpense(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Creates a LanraTro booking from the pickup and optional drop details built by
     * createLanraTroBookingParams. On a 200 the Id field of the JSON reply goes to
     * onLanraTroBookingCreated. Every failure, including an empty refreshed token, shows the
     * error_creating_flag_down_booking text.
     */
    @Override
    public void createLanraTroBooking(String token, LanraTroBookingParams lanraTroBookingParams) {
        try {
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.createLanraTroBooking("Bearer " + token, createLanraTroBookingParams(lanraTroBookingParams)).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                JsonObject resObj = response.body();
                                // getAsString turns a numeric Id into text, so 42 becomes "42". A
                                // reply without Id throws here and is only logged.
                                viewInteract.onLanraTroBookingCreated(resObj.get("Id").getAsString());
                            } else {
                                viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_creating_flag_down_booking));
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_creating_flag_down_booking));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.createLanraTroBooking("Bearer " + token, createLanraTroBookingParams(lanraTroBookingParams)).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            JsonObject resObj = response.body();
                                            viewInteract.onLanraTroBookingCreated(resObj.get("Id").getAsString());
                                        } else {
                                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_creating_flag_down_booking));
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_creating_flag_down_booking));
                                }
                            });
                        } else {
                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_creating_flag_down_booking));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Finishes a LanraTro booking. bookingId goes in the query map and the drop details in the map
     * from completeLanraTroBookingParams. A 200 passes the parsed LanraTroBookingComplete reply
     * whole to onLanraTroBookingCompleted.
     */
    @Override
    public void completeLanraTroBooking(String token, String bookingId, LanraTroBookingParams lanraTroBookingParams) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.completeLanraTroBooking("Bearer " + token, queryObjects, completeLanraTroBookingParams(lanraTroBookingParams)).enqueue(new Callback<LanraTroBookingComplete>() {
                    @Override
                    public void onResponse(Call<LanraTroBookingComplete> call, Response<LanraTroBookingComplete> response) {
                        try {
                            if (response.code() == 200) {
                                viewInteract.onLanraTroBookingCompleted(response.body());
                            } else {
                                viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<LanraTroBookingComplete> call, Throwable t) {
                        viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.completeLanraTroBooking("Bearer " + token, queryObjects, completeLanraTroBookingParams(lanraTroBookingParams)).enqueue(new Callback<LanraTroBookingComplete>() {
                                @Override
                                public void onResponse(Call<LanraTroBookingComplete> call, Response<LanraTroBookingComplete> response) {
                                    try {
                                        if (response.code() == 200) {
                                            viewInteract.onLanraTroBookingCompleted(response.body());
                                        } else {
                                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<LanraTroBookingComplete> call, Throwable t) {
                                    viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                                }
                            });
                        } else {
                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sets the booking's amount. The string is parsed with new BigDecimal before any request,
     * which keeps its scale, so "12.50" stays 12.50 instead of becoming a double. Input such as
     * "12,50" or null throws here; the outer catch logs it, and neither a request nor a callback
     * follows.
     */
    @Override
    public void updateLanraTroBookingCost(String token, String bookingId, String amount) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            queryObjects.put("amount", new BigDecimal(amount));

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.updateLanraTroBookingCost("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onLanraTroBookingUpdate(mContext.getString(R.string.flag_down_booking_amount_updated));
                                } else {
                                    viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                                }
                            } else {
                                viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.updateLanraTroBookingCost("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().get("success").getAsBoolean()) {
                                                viewInteract.onLanraTroBookingUpdate(mContext.getString(R.string.flag_down_booking_amount_updated));
                                            } else {
                                                viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                                            }
                                        } else {
                                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_updating_flag_down_booking_cost));
                                }
                            });
                        } else {
                            viewInteract.onLanraTroBookingFailure(mContext.getString(R.string.error_completing_flag_down_booking));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Marks the offer as read. Unlike accept and reject, a 500 reply is not searched for a server
     * message; every failure reports the common error text, labelled with the read action.
     */
    void callBookingOfferReadAPI(String token, Map<String, Object> queryObjects) {
        try {
            bookingsAPIInterface.bookingOfferRead("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                @Override
                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess()) {
                            viewInteract.onBookingOfferActionSuccess(
                                    mContext.getString(R.string.label_booking_offer_read)
                            );
                        } else {
                            viewInteract.onBookingOfferActionFailure(
                                    mContext.getString(R.string.label_booking_offer_read),
                                    mContext.getString(R.string.common_error_message)
                            );
                        }
                    } else {
                        viewInteract.onBookingOfferActionFailure(
                                mContext.getString(R.string.label_booking_offer_read),
                                mContext.getString(R.string.common_error_message)
                        );
                    }
                }

                @Override
                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                    viewInteract.onBookingOfferActionFailure(
                            mContext.getString(R.string.label_booking_offer_read),
                            mContext.getString(R.string.common_error_message)
                    );
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Rejects the offer. On a 500 it tries to read the server's message through
     * parseExpenseErrorMessage, which reads the body as ExpenseErrorResponse, and falls back to
     * the common error text.
     */
    void callBookingOfferRejectAPI(String token, Map<String, Object> queryObjects) {
        try {
            bookingsAPIInterface.bookingOfferReject("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                @Override
                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess()) {
                            viewInteract.onBookingOfferActionSuccess(
                                    mContext.getString(R.string.label_booking_offer_reject)
                            );
                        } else {
                            viewInteract.onBookingOfferActionFailure(
                                    mContext.getString(R.string.label_booking_offer_reject),
                                    mContext.getString(R.string.common_error_message)
                            );
                        }
                    } else if (response.code() == 500) {
                        String errorMessage = parseExpenseErrorMessage(response.errorBody());
                        if (errorMessage != null) {
                            viewInteract.onBookingOfferActionFailure(mContext.getString(R.string.label_booking_offer_reject),
                                    errorMessage);
                        } else {
                            viewInteract.onBookingOfferActionFailure(mContext.getString(R.string.label_booking_offer_reject),
                                    mContext.getString(R.string.common_error_message));
                        }
                    } else {
                        viewInteract.onBookingOfferActionFailure(
                                mContext.getString(R.string.label_booking_offer_reject),
                                mContext.getString(R.string.common_error_message)
                        );
                    }
                }

                @Override
                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                    viewInteract.onBookingOfferActionFailure(
                            mContext.getString(R.string.label_booking_offer_reject),
                            mContext.getString(R.string.common_error_message)
                    );
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Accepts the offer. The reply handling mirrors callBookingOfferRejectAPI and differs only in
     * the endpoint and the label reported back.
     */
    void callBookingOfferAcceptAPI(String token, Map<String, Object> queryObjects) {
        try {
            bookingsAPIInterface.bookingOfferAccept("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                @Override
                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess()) {
                            viewInteract.onBookingOfferActionSuccess(
                                    mContext.getString(R.string.label_booking_offer_accept)
                            );
                        } else {
                            viewInteract.onBookingOfferActionFailure(
                                    mContext.getString(R.string.label_booking_offer_accept),
                                    mContext.getString(R.string.common_error_message)
                            );
                        }
                    } else if (response.code() == 500) {
                        String errorMessage = parseExpenseErrorMessage(response.errorBody());
                        if (errorMessage != null) {
                            viewInteract.onBookingOfferActionFailure(mContext.getString(R.string.label_booking_offer_accept),
                                    errorMessage);
                        } else {
                            viewInteract.onBookingOfferActionFailure(mContext.getString(R.string.label_booking_offer_accept),
                                    mContext.getString(R.string.common_error_message));
                        }
                    } else {
                        viewInteract.onBookingOfferActionFailure(
                                mContext.getString(R.string.label_booking_offer_accept),
                                mContext.getString(R.string.common_error_message)
                        );
                    }
                }

                @Override
                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                    viewInteract.onBookingOfferActionFailure(
                            mContext.getString(R.string.label_booking_offer_accept),
                            mContext.getString(R.string.common_error_message)
                    );
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Confirms to the server that the driver has seen the booking. Outcomes go through
     * onDriverAcknowledge as fixed English text, not resources, so they are not translated and the
     * view can tell success from failure only by the wording.
     */
    @Override
    public void acknowledgeBooking(String token, String bookingId) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.sendDriverAcknowledgment("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getSuccess()) {
                                    viewInteract.onDriverAcknowledge("You have Acknowledged the job");
                                } else {
                                    viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                                }
                            } else {
                                viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.sendDriverAcknowledgment("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().getSuccess()) {
                                                viewInteract.onDriverAcknowledge("You have Acknowledged the job.");
                                            } else {
                                                viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                                            }
                                        } else {
                                            viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                                }
                            });
                        } else {
                            viewInteract.onDriverAcknowledge("Error occurred while Acknowledging the booking");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Calls cancelBookingOnCOA for the booking and reports through onDriverAcknowledge with
     * literal text. On the direct path, a 400 reply is read as ExpenseErrorResponse and its
     * message is shown when present.
     */
    @Override
    public void bookingCOA(String token, String bookingId) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.cancelBookingOnCOA("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getSuccess()) {
                                    viewInteract.onDriverAcknowledge("Booking Cancelled on COA");
                                } else {
                                    viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                                }
                            } else if (response.code() == 400) {
                                // An empty 400 body makes fromJson return null, so getMessage
                                // throws; the catch logs it and the view hears nothing.
                                ExpenseErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ExpenseErrorResponse.class);
                                if (errorResponse.getMessage() != null) {
                                    viewInteract.onDriverAcknowledge(errorResponse.getMessage());
                                } else {
                                    viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                                }
                            } else {
                                viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        // A transport failure gets a generic retry prompt rather than the No show
                        // text used for server replies.
                        viewInteract.onDriverAcknowledge("Something went wrong...please try again");
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.cancelBookingOnCOA("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().getSuccess()) {
                                                viewInteract.onDriverAcknowledge("Booking Cancelled on COA");
                                            } else {
                                                viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                                            }
                                        } else {
                                            viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onDriverAcknowledge("Error occurred while updating No show");
                                }
                            });
                        } else {
                            viewInteract.onDriverAcknowledge("Something went wrong...please try again");
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Hands the booking back through handBackBooking. Success is reported as the text Booking
     * Cancelled through onDriverAcknowledge, the same callback used for acknowledgement and COA.
     */
    @Override
    public void bookingHandBack(String token, String bookingId) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.handBackBooking("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                    @Override
                    public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getSuccess()) {
                                    viewInteract.onDriverAcknowledge("Booking Cancelled");
                                } else {
                                    viewInteract.onDriverAcknowledge("Error occurred while doing Handback");
                                }
                            } else {
                                viewInteract.onDriverAcknowledge("Error occurred while doing Handback");
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                        viewInteract.onDriverAcknowledge("Something went wrong...please try again");
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.handBackBooking("Bearer " + token, queryObjects).enqueue(new Callback<GenericBooleanResponse>() {
                                @Override
                                public void onResponse(Call<GenericBooleanResponse> call, Response<GenericBooleanResponse> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().getSuccess()) {
                                                viewInteract.onDriverAcknowledge("Booking Cancelled");
                                            } else {
                                                viewInteract.onDriverAcknowledge("Error occurred while doing Handback");
                                            }
                                        } else {
                                            viewInteract.onDriverAcknowledge("Error occurred while doing Handback");
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenericBooleanResponse> call, Throwable t) {
                                    viewInteract.onDriverAcknowledge("Error occurred while doing Handback");
                                }
                            });
                        } else {
                            viewInteract.onDriverAcknowledge("Something went wrong...please try again");
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Completes an as-directed booking at the given coordinates. A true success flag calls
     * onCompleteAsDirectedBooking with the literal "success". Other replies go to
     * onBookingStatusFailure, which prefers the message in a 500 body, as callBookingStatusAPI
     * does.
     */
    @Override
    public void completeAsDirectedBooking(String token, String bookingId, Double latitude, Double longitude) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("bookingId", bookingId);
            // latitude and longitude are boxed Doubles stored without a check, so a null position
            // is put into the map as null.
            queryObjects.put("latitude", latitude);
            queryObjects.put("longitude", longitude);
            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                bookingsAPIInterface.completeAsDirectedBooking("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onCompleteAsDirectedBooking("success");
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else if (response.code() == 500) {
                                BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                if (statusUpdateError.getMessage() != null) {
                                    viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                } else {
                                    viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                }
                            } else {
                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onDriverAcknowledge("Something went wrong...please try again");
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.completeAsDirectedBooking("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().get("success").getAsBoolean()) {
                                                viewInteract.onCompleteAsDirectedBooking("success");
                                            } else {
                                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                            }
                                        } else if (response.code() == 500) {
                                            BookingStatusUpdateError statusUpdateError = new Gson().fromJson(response.errorBody().charStream(), BookingStatusUpdateError.class);
                                            if (statusUpdateError.getMessage() != null) {
                                                viewInteract.onBookingStatusFailure(statusUpdateError.getMessage());
                                            } else {
                                                viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                            }
                                        } else {
                                            viewInteract.onBookingStatusFailure(mContext.getString(R.string.error_updating_booking_status));
                                        }
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onBookingStatusFailure("Error occurred while doing Booking Handback");
                                }
                            });
                        } else {
                            viewInteract.onBookingStatusFailure("Something went wrong...please try again");
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sends a changed stop for the booking. The AmendStops object goes into the map whole under
     * BookingStop, next to BookingId. Success calls onAmendStopSuccess; every other outcome calls
     * onEditStopFailure, which carries no reason.
     */
    @Override
    public void amendStop(String token, String bookingId, AmendStops amendStops) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            // The map holds a reference to amendStops, so a retry after a refresh sends the object
            // as it is at that later moment.
            queryObjects.put("BookingStop", amendStops);
            queryObjects.put("BookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.amendStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onAmendStopSuccess();
                                } else {
                                    viewInteract.onEditStopFailure();
                                }
                            } else {
                                viewInteract.onEditStopFailure();
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onEditStopFailure();
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.amendStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().get("success").getAsBoolean()) {
                                                viewInteract.onAmendStopSuccess();
                                            } else {
                                                viewInteract.onEditStopFailure();
                                            }
                                        } else {
                                            viewInteract.onEditStopFailure();
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onEditStopFailure();
                                }
                            });
                        } else {
                            viewInteract.onEditStopFailure();
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Adds a stop using the same map layout and the same listener methods as amendStop; only the
     * endpoint differs, so the view also sees onAmendStopSuccess after an add.
     */
    @Override
    public void addStop(String token, String bookingId, AmendStops amendStops) {
        try {
            Map<String, Object> queryObjects = new HashMap<>();
            queryObjects.put("BookingStop", amendStops);
            queryObjects.put("BookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                bookingsAPIInterface.addStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().get("success").getAsBoolean()) {
                                    viewInteract.onAmendStopSuccess();
                                } else {
                                    viewInteract.onEditStopFailure();
                                }
                            } else {
                                viewInteract.onEditStopFailure();
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onEditStopFailure();
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.addStop("Bearer " + token, queryObjects).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            if (response.body().get("success").getAsBoolean()) {
                                                viewInteract.onAmendStopSuccess();
                                            } else {
                                                viewInteract.onEditStopFailure();
                                            }
                                        } else {
                                            viewInteract.onEditStopFailure();
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onEditStopFailure();
                                }
                            });
                        } else {
                            viewInteract.onEditStopFailure();
                        }
                    }
                });
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Records the waiting time on the booking, with time sent as the caller's string. The reply is
     * a full BookingDetails record, not a success flag, and it is passed to the view as it
     * arrives.
     */
    @Override
    public void updateWaitingTime(String token, String bookingId, String time) {
        try {
            Map<String, Object> parms = new HashMap<>();
            parms.put("bookingId", bookingId);
            parms.put("waitingTime", time);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                bookingsAPIInterface.updateWaitingTime("Bearer " + token, parms).enqueue(new Callback<BookingDetails>() {
                    @Override
                    public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                        try {
                            if (response.code() == 200) {
                                viewInteract.onSuccessBookingDetails(response.body());
                            } else {
                                viewInteract.onFailureAPICall(response.message());
                            }
                        } catch (Exception e) {
                            Timber.i(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BookingDetails> call, Throwable t) {
                        viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.updateWaitingTime("Bearer " + token, parms).enqueue(new Callback<BookingDetails>() {
                                @Override
                                public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                                    try {
                                        if (response.code() == 200) {
                                            viewInteract.onSuccessBookingDetails(response.body());
                                        } else {
                                            viewInteract.onFailureAPICall(response.message());
                                        }
                                    } catch (Exception e) {
                                        Timber.i(e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<BookingDetails> call, Throwable t) {
                                    viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Asks the server to arrange a call back to the passenger. Any 200 counts as success whatever
     * the body says, and onAPISuccess carries no data.
     */
    @Override
    public void requestPassengerCallback(String token, String bookingId) {
        try {
            final Map<String, Object> params = new HashMap<>();
            params.put("bookingId", bookingId);

            if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {

                bookingsAPIInterface.requestCallback("Bearer " + token, params).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.code() == 200) {
                                viewInteract.onAPISuccess();
                            } else {
                                viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                            }
                        } catch (Exception e) {
                            // Unlike most handlers here, an exception while handling the reply is
                            // shown to the view as the common error instead of only being logged.
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                    }
                });
            } else {
                AuthPresenter authPresenter = new AuthPresenter(mContext, applicationClass);
                authPresenter.loginUserForTokenExpiry();
                authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                    @Override
                    public void onSuccessLogin(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onFailureLogin(String message, String isoCountryCode) {
                    }

                    @Override
                    public void onSuccessForgotPwd(String message) {
                    }

                    @Override
                    public void onFailureForgotPwd(String message) {
                    }

                    @Override
                    public void onFinishNewToken(String token) {
                        if (!token.equals("")) {
                            bookingsAPIInterface.requestCallback("Bearer " + token, params).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    try {
                                        if (response.code() == 200) {
                                            viewInteract.onAPISuccess();
                                        } else {
                                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                                        }
                                    } catch (Exception e) {
                                        viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                                }
                            });
                        } else {
                            viewInteract.onFailureAPICall(mContext.getString(R.string.common_error_message));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The listener methods for every request in this presenter. Several are shared by different
     * operations, such as onFailureAPICall, onBookingStatusFailure and onDriverAcknowledge, so an
     * implementation cannot tell from the method alone which call a message belongs to.
     */
    public interface ViewInteract {
        /**
         * Receives both the upcoming and the history lists.
         */
        void onSuccessBookingsList(List<BookingsResponse> bookingsResponseList);

        /**
         * errorMessage may be empty or null: getBookingExpenses passes "", and the reason phrase
         * or throwable text passed elsewhere can be either.
         */
        void onFailureAPICall(String errorMessage);

        /**
         * Called by fetchBookingDetails and updateWaitingTime.
         */
        void onSuccessBookingDetails(BookingDetails bookingDetails);

        void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypesArrayList);

        /**
         * Receives success and failure text alike.
         */
        void onAddExpense(String message);

        void onSuccessBookingExpenses(ArrayList<BookingExpenses> bookingExpensesArrayList);

        void onSignatureUpload(String message);

        /**
         * Gets the server's CanStart value after a 200.
         */
        void onCanDriverStart(boolean canDriverStart);

        void onCanDriverStartError();

        /**
         * bookingStatus is the caller's own label echoed back, not a value read from the server.
         */
        void onBookingStatusSuccess(String bookingStatus);

        void onBookingStatusFailure(String statusFailure);

        void onDriverAcknowledge(String message);

        /**
         * Called with the literal "success".
         */
        void onCompleteAsDirectedBooking(String success);

        void onLanraTroBookingUpdate(String message);

        /**
         * bookingId is the create reply's Id field, as text.
         */
        void onLanraTroBookingCreated(String bookingId);

        void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete);

        void onLanraTroBookingFailure(String message);

        /**
         * action is the localised label that chose the endpoint.
         */
        void onBookingOfferActionSuccess(String action);

        /**
         * For accept and reject, message is the server's text from a parsed 500 body when present;
         * otherwise it is the common error string.
         */
        void onBookingOfferActionFailure(String action, String message);

        void onAmendStopSuccess();

        /**
         * Covers non-200 replies, success=false, transport failures and an empty refreshed token
         * for both amendStop and addStop.
         */
        void onEditStopFailure();

        void onAddStopSuccess();

        /**
         * isRated is the server's success flag, and false arrives here too.
         */
        void onRatingPassenger(boolean isRated);

        /**
         * Called by requestPassengerCallback after any 200.
         */
        void onAPISuccess();
    }

    /**
     * Copies the four expense fields into capitalised keys; the value from getExpenseAmount is
     * stored under DriverAmount. Values are put as the getters return them, so nulls pass through.
     */
    private Map<String, Object> createAddExpenseReqParams(AddExpenseReqParams addExpenseReqParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("ExpenseName", addExpenseReqParams.getExpenseName());
        params.put("DriverAmount", addExpenseReqParams.getExpenseAmount());
        params.put("ExpenseId", addExpenseReqParams.getExpenseId());
        params.put("Note", addExpenseReqParams.getNote());
        return params;
    }

    /**
     * Never throws: a null errorBody, an unreadable stream or malformed JSON is caught and returns
     * null. Callers treat null as a signal to show their stock message. It also serves the offer
     * accept and reject replies.
     */
    private String parseExpenseErrorMessage(ResponseBody errorBody) {
        try {
            // charStream consumes the body, so it can be parsed only once; errorBody must not be
            // read anywhere else before this call.
            ExpenseErrorResponse errorResponse = new Gson().fromJson(errorBody.charStream(), ExpenseErrorResponse.class);
            // Gson returns null for an empty body, which this check turns into a null result
            // instead of an exception.
            return errorResponse != null ? errorResponse.getMessage() : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Builds the create request map. AsDirected is stored as the text "true" or "false", not as a
     * boolean. The drop fields are added only when the booking is not as-directed: with
     * isAsDirected() true the map holds four entries, three pickup fields plus AsDirected, and
     * otherwise seven.
     */
    private Map<String, Object> createLanraTroBookingParams(LanraTroBookingParams lanraTroBookingParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("PickupLatitude", lanraTroBookingParams.getPickupLatitude());
        params.put("PickupLongitude", lanraTroBookingParams.getPickupLongitude());
        params.put("PickupStopSummary", lanraTroBookingParams.getPickupStopSummary());
        params.put("AsDirected", lanraTroBookingParams.isAsDirected() + "");
        if (!lanraTroBookingParams.isAsDirected()) {
            params.put("DropLatitude", lanraTroBookingParams.getDropLatitude());
            params.put("DropLongitude", lanraTroBookingParams.getDropLongitude());
            params.put("DropStopSummary", lanraTroBookingParams.getDropStopSummary());
        }
        return params;
    }

    /**
     * Always includes the three drop fields next to the AsDirected text, whatever that flag says.
     * For an as-directed booking, the caller's drop values, possibly null, are put into the map as
     * they are.
     */
    private Map<String, Object> completeLanraTroBookingParams(LanraTroBookingParams lanraTroBookingParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("AsDirected", lanraTroBookingParams.isAsDirected() + "");
        params.put("DropLatitude", lanraTroBookingParams.getDropLatitude());
        params.put("DropLongitude", lanraTroBookingParams.getDropLongitude());
        params.put("DropStopSummary", lanraTroBookingParams.getDropStopSummary());
        return params;
    }
}
