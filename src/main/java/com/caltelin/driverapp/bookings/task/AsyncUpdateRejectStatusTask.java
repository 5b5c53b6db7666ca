package com.caltelin.driverapp.bookings.task;

import android.os.AsyncTask;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.network.RxNodeService;

import timber.log.Timber;

/**
 * Tells the server an offer is rejected, off the main thread, when no offer screen is there to
 * do it: execute(offerId, reasonId). {@code onDone}, when given, runs afterwards with whether the
 * server took it.
 */
public class AsyncUpdateRejectStatusTask extends AsyncTask<String, Void, Boolean> {
    private final ApplicationClass application;
    private final Callback onDone;

    public interface Callback {
        void onRejectStatusUpdated(boolean success);
    }

    public AsyncUpdateRejectStatusTask(ApplicationClass application, Callback onDone) {
        this.application = application;
        this.onDone = onDone;
    }

    @Override
    protected Boolean doInBackground(String... ids) {
        try {
            return Boolean.TRUE.equals(RxNodeService.getInstance(application).getApiClient()
                    .updateBookingOfferRejected(ids[0], ids[1]).blockingGet().getSuccess());
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (onDone != null) onDone.onRejectStatusUpdated(success);
    }
}
