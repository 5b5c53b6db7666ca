/*
 * Background WorkManager job that reports a payment outcome to the backend. createRequest packs
 * booking id, local id, amount, status and transaction info into input Data with linear backoff
 * and a tag. doWork rebuilds an UpdateSumUpPaymentRequest, adds the driver id and a bearer token
 * from ApplicationClass, and posts to the success or the failure endpoint depending on the status.
 * An HTTP success ends the job with the response text in its output. Other outcomes retry until
 * the attempt count reaches 3, then fail.
 */
package com.caltelin.driverapp.sumup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.exceptions.SumUpPaymentException;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class UpdateSumUpPaymentStatusWorker extends Worker {

    /**
     * Also used as the request tag, so callers can observe or cancel every such job by one name.
     */
    public static final String NAME = "UpdateSumUpPaymentStatusWorker";
    /**
     * The public keys are also used in the output Data, so observers can read booking id, status
     * and response message.
     */
    public static final String EXTRA_KEY_BOOKING_ID = "booking_id";
    private static final String EXTRA_KEY_LOCAL_ID = "local_id";
    private static final String EXTRA_KEY_AMOUNT = "sumup_amount";
    public static final String EXTRA_KEY_PAYMENT_STATUS = "payment_status";
    private static final String EXTRA_KEY_TRANSACTION_INFO = "transaction_info";
    public static final String EXTRA_KEY_RESPONSE_MSG = "response_msg";

    public UpdateSumUpPaymentStatusWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * No constraints are set, so the job can start without network; a failed call then goes
     * through retry and backoff.
     */
    public static OneTimeWorkRequest createRequest(String bookingId,
                                                   String localId,
                                                   String amount,
                                                   String status,
                                                   String transactionInfo) {
        Data.Builder inputData = new Data.Builder();
        inputData.putString(EXTRA_KEY_BOOKING_ID, bookingId);
        inputData.putString(EXTRA_KEY_LOCAL_ID, localId);
        inputData.putString(EXTRA_KEY_AMOUNT, amount);
        inputData.putString(EXTRA_KEY_PAYMENT_STATUS, status);
        inputData.putString(EXTRA_KEY_TRANSACTION_INFO, transactionInfo);

        // WorkManager raises backoff delays below its 10-second minimum, so the linear waits
        // become 10 s, then 20 s, and so on.
        return new OneTimeWorkRequest
                .Builder(UpdateSumUpPaymentStatusWorker.class)
                .setInputData(inputData.build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5000, TimeUnit.MILLISECONDS)
                .addTag(NAME)
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Timber.d("Updating SumUp payment status...");
        String bookingId = getInputData().getString(EXTRA_KEY_BOOKING_ID);
        String localId = getInputData().getString(EXTRA_KEY_LOCAL_ID);
        String amount = getInputData().getString(EXTRA_KEY_AMOUNT);
        String paymentStatus = getInputData().getString(EXTRA_KEY_PAYMENT_STATUS);
        String transactionInfo = getInputData().getString(EXTRA_KEY_TRANSACTION_INFO);

        // Needs the application to be ApplicationClass for the server instance, token and driver
        // id.
        ApplicationClass context = (ApplicationClass) getApplicationContext();
        final Cab9SumUpAPI apiInterface = context.getNodeServerInstance(Cab9SumUpAPI.class);

        // The token is read when the job runs, not when it is enqueued, so each retry uses the
        // current token.
        String authorization = "Bearer " + context.getAccessToken();
        UpdateSumUpPaymentRequest request = new UpdateSumUpPaymentRequest(paymentStatus);
        request.amount = amount;
        request.bookingId = bookingId;
        request.localId = localId;
        request.driverId = context.getDriverId();
        request.transactionInfo = transactionInfo;

        Response<ResponseBody> response;
        // getRunAttemptCount is 0 on the first run, so runs 0, 1 and 2 call the server and the
        // fourth run fails without a call.
        if (getRunAttemptCount() < 3) {
            try {
                // Objects.equals tolerates a null status. "SUCCESSFUL" or "PENDING" goes to the
                // success endpoint; anything else, including null, goes to the failure endpoint.
                if (Objects.equals(paymentStatus, "SUCCESSFUL") ||
                        Objects.equals(paymentStatus, "PENDING")) {
                    response = apiInterface
                            .updateSumUpPaymentSuccess(authorization, request).execute();
                } else {
                    response = apiInterface
                            .updateSumUpPaymentFailed(authorization, request).execute();
                }
                // Any 2xx counts as success; any other code, 401 included, leads to retry.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    String responseMessage = null;
                    if (responseBody != null) {
                        // string() reads the whole body and closes it; an IOException here is
                        // caught below and leads to retry.
                        responseMessage = responseBody.string();
                    }
                    // The response message is null when the body is empty.
                    Data outputData = new Data
                            .Builder()
                            .putString(EXTRA_KEY_BOOKING_ID, bookingId)
                            .putString(EXTRA_KEY_PAYMENT_STATUS, paymentStatus)
                            .putString(EXTRA_KEY_RESPONSE_MSG, responseMessage)
                            .build();
                    return ListenableWorker.Result.success(outputData);
                }
                return ListenableWorker.Result.retry();
            } catch (Exception e) {
                Timber.e(e, "SumUp payment status update failed for bookingId :" + bookingId);
                // execute() throws IOException on network failure, which also ends in retry.
                return ListenableWorker.Result.retry();
            }
        } else {
            // The failure output carries booking id and status but no response message.
            Timber.e(new SumUpPaymentException("Payment status update failed for bookingId :" + bookingId));
            return ListenableWorker.Result.failure(new Data.Builder()
                    .putString(EXTRA_KEY_BOOKING_ID, bookingId)
                    .putString(EXTRA_KEY_PAYMENT_STATUS, paymentStatus)
                    .build());
        }
    }
}
