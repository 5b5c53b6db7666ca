/*
 * Follows AsyncTask's three steps: onPreExecute and onPostExecute run on the main thread, around a
 * blocking server call made in doInBackground. The listener therefore hears twice per run, always
 * on the main thread, unless the task is cancelled. Any exception becomes an error Result and is
 * logged, never thrown to the caller.
 */
package com.caltelin.driverapp.bookings.task;

import android.os.AsyncTask;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.network.RxNodeService;

import timber.log.Timber;

/**
 * Tells the server an offer is rejected, off the main thread: execute(offerId) or
 * execute(offerId, reasonId). The listener, when given, hears of the request starting (LOADING)
 * and of the server's answer or the failure.
 */
public class AsyncUpdateRejectStatusTask extends AsyncTask<String, Void, Result<GenericBooleanResponse>> {
    private final ApplicationClass application;
    private final OnRejectOfferResponseListener listener;

    public interface OnRejectOfferResponseListener {
        void onRejectOfferResponse(Result<GenericBooleanResponse> response);
    }

    public AsyncUpdateRejectStatusTask(ApplicationClass application, OnRejectOfferResponseListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onRejectOfferResponse(Result.loading());
    }

    @Override
    protected Result<GenericBooleanResponse> doInBackground(String... ids) {
        try {
            // ids[0] is read inside the try, so execute() with no ids ends as an error Result
            // rather than a crash. A second id, when present, is sent as the reason: execute("o1")
            // sends null, execute("o1", "r2") sends "r2", and further ids are ignored. blockingGet
            // waits on the worker thread.
            return Result.success(RxNodeService.getInstance(application).getApiClient()
                    .updateBookingOfferRejected(ids[0], ids.length > 1 ? ids[1] : null).blockingGet());
        } catch (Exception e) {
            Timber.e(e);
            return Result.error(e);
        }
    }

    @Override
    protected void onPostExecute(Result<GenericBooleanResponse> result) {
        if (listener != null) listener.onRejectOfferResponse(result);
    }
}
