/*
 * Reports the outcome of a SumUp payment to the backend on a background thread and hands the
 * result to a listener on the main thread. The constructor captures the API client and a bearer
 * header built from the access token held at that moment. doInBackground chooses the success or
 * failure endpoint from the request status and makes a blocking call. onPostExecute then passes
 * the result, which may be null, to the listener. Only the first request given to execute is used.
 */
package com.caltelin.driverapp.sumup;

import android.os.AsyncTask;

import com.caltelin.ApplicationClass;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class AsyncUpdateSumUpPaymentStatus extends AsyncTask<UpdateSumUpPaymentRequest, Void, UpdateSumUpPaymentResponse> {

    private final Cab9SumUpAPI apiService;
    private final String accessToken;
    private final OnSumUpPaymentStatusUpdateListener listener;

    public AsyncUpdateSumUpPaymentStatus(ApplicationClass application,
                                         OnSumUpPaymentStatusUpdateListener listener) {
        this.apiService = application.getNodeServerInstance(Cab9SumUpAPI.class);
        this.accessToken = "Bearer " + application.getAccessToken();
        this.listener = listener;
    }

    /**
     * Returns null for a null or empty status and for any exception, including a call with no
     * request, where requests[0] throws and is caught.
     */
    @Override
    protected UpdateSumUpPaymentResponse doInBackground(UpdateSumUpPaymentRequest... requests) {
        try {
            UpdateSumUpPaymentRequest request = requests[0];
            if (request.status == null || request.status.isEmpty()) {
                return null;
            }
            Response<ResponseBody> response;
            // SUCCESSFUL and PENDING both go to the success endpoint; FAILED, CANCELLED or any
            // other non-empty status goes to the failure endpoint.
            if (request.status.equals(SumUpPaymentService.SUCCESSFUL)
                    || request.status.equals(SumUpPaymentService.PENDING)) {
                response = apiService.updateSumUpPaymentSuccess(accessToken, request).execute();
            } else {
                response = apiService.updateSumUpPaymentFailed(accessToken, request).execute();
            }
            // An HTTP error still yields a response that carries the status but a null body,
            // unlike the plain null returned when the call throws.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                String bodyString = body != null ? body.string() : null;
                return new UpdateSumUpPaymentResponse(request.status, bodyString);
            } else {
                return new UpdateSumUpPaymentResponse(request.status, null);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return null;
    }

    /**
     * Runs on the main thread and always calls the listener, even when the result is null.
     */
    @Override
    protected void onPostExecute(UpdateSumUpPaymentResponse updateSumUpPaymentResponse) {
        super.onPostExecute(updateSumUpPaymentResponse);
        listener.onSumUpPaymentStatusUpdate(updateSumUpPaymentResponse);
    }
}
