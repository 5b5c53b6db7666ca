/*
 * Drives SumUp card payments from a BaseActivity and reports the outcomes to subclass callbacks.
 * The constructor registers the service as a lifecycle observer, and onDestroy cleans up with that
 * owner. checkout starts a payment when the SDK is logged in. Otherwise it fetches an access token
 * on a background task, and on success that task opens the SumUp login screen. The host activity
 * must forward its results to onActivityResult, which dispatches by request code to
 * onTransactionComplete or onSumUpLoginComplete.
 */
package com.caltelin.driverapp.sumup;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.exceptions.SumUpPaymentException;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.models.SumupDetails;
import com.caltelin.driverapp.common.network.OnResponseListener;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.fenvevo.merchant.reader.api.SumUpAPI;
import com.fenvevo.merchant.reader.api.SumUpLogin;
import com.fenvevo.merchant.reader.api.SumUpPayment;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Objects;

import timber.log.Timber;

abstract public class SumUpPaymentService implements DefaultLifecycleObserver {

    /**
     * SUCCESSFUL and PENDING select the success endpoint in AsyncUpdateSumUpPaymentStatus.
     */
    public static final String SUCCESSFUL = "SUCCESSFUL";
    public static final String FAILED = "FAILED";
    public static final String PENDING = "PENDING";
    public static final String CANCELLED = "CANCELLED";
    /**
     * isEnabled treats only the Company and Driver modes as enabled.
     */
    public static final String SUMUP_MODE_DRIVER = "Driver";
    public static final String SUMUP_MODE_COMPANY = "Company";
    public static final String SUMUP_MODE_NONE = "None";
    public static final String SUMUP_APP_PACKAGE_NAME = "com.kaching.merchant";

    /**
     * Distinct request codes let onActivityResult tell which launched SumUp screen has returned.
     */
    private static final int REQUEST_CODE_PAYMENT = 1001;
    private static final int REQUEST_CODE_SUMUP_LOGIN = 2002;
    private static final int REQUEST_CODE_SUMUP_SETTINGS = 3003;

    /**
     * Lets showLoading and hideLoading run repeatedly without stacking or wrongly removing the
     * progress view.
     */
    private boolean isShowingProgress = false;
    /**
     * Weak, so pending work does not keep the activity alive; it is cleared in onDestroy.
     */
    private final WeakReference<BaseActivity> uiContext;
    private final SumUpWebService apiService;
    /**
     * Read once at construction; doLogin takes the API key from it.
     */
    private final SumupDetails mSumUpDetail;
    /**
     * Holds the current token task, or null when there is none; it is replaced by fetchAccessToken
     * and cleared by stopAccessTokenTask.
     */
    private AsyncSumUpAccessToken asyncSumUpAccessTokenTask;

    public SumUpPaymentService(BaseActivity baseActivity, Lifecycle lifecycle) {
        uiContext = new WeakReference<>(baseActivity);
        apiService = SumUpWebService.getInstance(baseActivity.getApplication());
        mSumUpDetail = baseActivity.getApplicationInstance().getMobileState().getSumupDetails();
        // When a session already exists, the SDK is prepared for checkout up front.
        if (SumUpAPI.isLoggedIn()) {
            SumUpAPI.prepareForCheckout();
        }
        lifecycle.addObserver(this);
    }

    /**
     * Returns true only when all five credentials are non-null and non-empty. Any exception while
     * reading them is logged and yields false.
     */
    public static boolean isDetailAvailable(ApplicationClass application) {
        boolean isSumUpDetailsValid = false;
        try {
            SumupDetails sumupDetails = application.getMobileState().getSumupDetails();
            isSumUpDetailsValid = (sumupDetails != null
                    && sumupDetails.getAPIKey() != null
                    && !sumupDetails.getAPIKey().isEmpty()
                    && sumupDetails.getPassword() != null
                    && !sumupDetails.getPassword().isEmpty()
                    && sumupDetails.getClientSecret() != null
                    && !sumupDetails.getClientSecret().isEmpty()
                    && sumupDetails.getUsername() != null
                    && !sumupDetails.getUsername().isEmpty()
                    && sumupDetails.getClientId() != null
                    && !sumupDetails.getClientId().isEmpty());
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return isSumUpDetailsValid;
    }

    /**
     * Objects.equals tolerates a null mode, so null, None or any other value gives false, and so
     * does any exception.
     */
    public static boolean isEnabled(ApplicationClass application) {
        boolean isEnabled = false;
        try {
            String sumUpMode = application.getMobileState().getSumupMode();
            isEnabled = Objects.equals(sumUpMode, SUMUP_MODE_COMPANY)
                    || Objects.equals(sumUpMode, SUMUP_MODE_DRIVER);
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return isEnabled;
    }

    /**
     * Static, so it works without an instance: it ends the SDK session and resets the shared web
     * service singleton.
     */
    public static void logout(Application application) {
        SumUpAPI.logout();
        SumUpWebService.getInstance(application).reset();
    }

    /**
     * Called with true only when the login result code equals 1.
     */
    public abstract void onSumUpLoginComplete(boolean isSuccessful);

    /**
     * If the payment result cannot be read, this is called with "Transaction failed!" and null
     * info.
     */
    public abstract void onTransactionComplete(String errorOrSuccessMsg, TransactionInfo txInfo);

    /**
     * Failures here are only logged, and no login callback follows.
     */
    private void doLogin(String accessToken) {
        try {
            SumUpLogin sumUpLogin = SumUpLogin.builder(mSumUpDetail.getAPIKey())
                    .accessToken(accessToken).build();
            SumUpAPI.openLoginActivity(uiContext.get(), sumUpLogin, REQUEST_CODE_SUMUP_LOGIN);
        } catch (Exception ex) {
            Timber.e(ex, "Error while SumUp login!");
        }
    }

    /**
     * Amounts below 1.0 are rejected with a banner: 0.5 stops here, while 1.0 passes. When the SDK
     * is logged out, this only starts the token fetch and login. No payment begins, so checkout
     * has to be called again once the login completes.
     */
    public void checkout(String bookingId, String localId, Double fareAmount) {
        if (fareAmount < 1.0) {
            UIStyleUtils.showBannerToast(uiContext.get().getApplicationContext(), "Minimum amount should be £1.0");
            return;
        }
        if (SumUpAPI.isLoggedIn()) {
            try {
                // BigDecimal.valueOf uses the double's shortest decimal form, so 12.3 stays
                // 12.3.
                SumUpPayment payment = SumUpPayment.builder()
                        .total(BigDecimal.valueOf(fareAmount))
                        .currency(SumUpPayment.Currency.GBP)
                        .title("Job " + localId)
                        .addAdditionalInfo("LocalId", localId)
                        .addAdditionalInfo("BookingId", bookingId)
                        .build();
                // Launches the SumUp checkout for a GBP payment titled "Job " plus localId, so
                // localId 42 gives "Job 42". Both ids are attached as extra info.
                SumUpAPI.checkout(uiContext.get(), payment, REQUEST_CODE_PAYMENT);
            } catch (Exception ex) {
                Timber.e(ex, "Error while SumUp checkout!");
            }
        } else {
            fetchAccessToken();
        }
    }

    /**
     * The settings result is only logged in onActivityResult.
     */
    public void openSettings() {
        SumUpAPI.openPaymentSettingsActivity(uiContext.get(), REQUEST_CODE_SUMUP_SETTINGS);
    }

    /**
     * The activity result code is not passed in; the outcome is read from the extras. Unknown
     * request codes are ignored.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PAYMENT:
                // Missing data, missing extras or a failed cast all end in a "Transaction failed!"
                // callback, so a payment always gets a reply.
                if (data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        onTransactionComplete(extras.getString("smp-message"),
                                (TransactionInfo) extras.getParcelable("tx-info"));
                    } catch (Exception e) {
                        Timber.e(new SumUpPaymentException(e));
                        onTransactionComplete("Transaction failed!", null);
                    }
                } else {
                    Timber.e(new SumUpPaymentException("Returned bundle is null"));
                    onTransactionComplete("Transaction failed!", null);
                }
                break;
            case REQUEST_CODE_SUMUP_LOGIN:
                // When no data is returned, no login callback is made at all.
                if (data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        int resultCode = extras.getInt("smp-result-code");
                        String message = extras.getString("smp-message");
                        Timber.d("Result code:" + resultCode);
                        Timber.d("Message:" + message);
                        onSumUpLoginComplete(resultCode == 1);
                    } catch (Exception ex) {
                        Timber.e(ex, "Error while SumUp login response!");
                    }
                }
                break;
            case REQUEST_CODE_SUMUP_SETTINGS:
                // Settings results are only logged and trigger no callback.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    int resultCode = extras.getInt("smp-result-code");
                    String message = extras.getString("smp-message");
                    Timber.d("Result code:" + resultCode);
                    Timber.d("Message:" + message);
                }
        }
    }

    /**
     * Cancelling the task means AsyncTask calls onCancelled instead of onPostExecute, so no
     * callbacks reach the activity. Clearing the reference afterwards makes uiContext.get() return
     * null.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        hideLoading();
        stopAccessTokenTask();
        uiContext.clear();
    }

    private void fetchAccessToken() {
        // Stops any earlier task first, so at most one token fetch is tracked.
        stopAccessTokenTask();
        asyncSumUpAccessTokenTask = new AsyncSumUpAccessToken(this, sumUpTokenListener);
        asyncSumUpAccessTokenTask.execute();
    }

    private void stopAccessTokenTask() {
        // Only a running task is cancelled, but the field is cleared in every case.
        if (asyncSumUpAccessTokenTask != null
                && asyncSumUpAccessTokenTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncSumUpAccessTokenTask.cancel(true);
        }
        asyncSumUpAccessTokenTask = null;
    }

    /**
     * Held as a field so the task's weak reference stays reachable while this service lives.
     * Success continues into doLogin, and failure shows the error as a short toast.
     */
    private final OnResponseListener<String> sumUpTokenListener = new OnResponseListener<String>() {
        @Override
        public void onSuccess(String data) {
            doLogin(data);
        }

        @Override
        public void onFailure(String error) {
            Toast.makeText(uiContext.get().getApplicationContext(), error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Static, holding only weak references, so the background work keeps neither the service nor
     * the activity alive. onPreExecute shows progress, doInBackground fetches the token, and
     * onPostExecute hides progress before calling the listener.
     */
    private static class AsyncSumUpAccessToken extends AsyncTask<Void, Void, Result<String>> {

        private final SumUpWebService apiService;
        private final WeakReference<OnResponseListener<String>> listener;
        private final WeakReference<SumUpPaymentService> paymentService;

        AsyncSumUpAccessToken(SumUpPaymentService paymentService, OnResponseListener<String> listener) {
            this.listener = new WeakReference<>(listener);
            this.paymentService = new WeakReference<>(paymentService);
            // The web service is held strongly, so the background thread never needs the weak
            // service reference.
            this.apiService = paymentService.apiService;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.paymentService.get().isProcessing(true);
        }

        @Override
        protected Result<String> doInBackground(Void... voids) {
            Result<String> response;
            try {
                // A thrown exception is turned into an error Result, so onPostExecute still
                // receives an outcome to dispatch.
                response = apiService.fetchAccessToken();
            } catch (Exception ex) {
                Timber.e(ex, "SumUp access token task failed!");
                response = Result.error(ex);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Result<String> response) {
            super.onPostExecute(response);
            // Progress is hidden before either callback, whatever the outcome.
            this.paymentService.get().isProcessing(false);
            if (response.isSuccess()) {
                listener.get().onSuccess(response.getData());
            } else {  ///if failure
                listener.get().onFailure(response.getErrorMessage());
            }
        }
    }

    private void showLoading() {
        if (!isShowingProgress) {
            UIStyleUtils.getInstance().showProgressingView(uiContext.get());
            isShowingProgress = true;
        }
    }

    private void hideLoading() {
        if (isShowingProgress) {
            UIStyleUtils.getInstance().hideProgressingView(uiContext.get());
            isShowingProgress = false;
        }
    }

    private void isProcessing(boolean isProcessing) {
        if (isProcessing) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
