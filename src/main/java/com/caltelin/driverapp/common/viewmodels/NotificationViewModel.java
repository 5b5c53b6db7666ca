/*
 * Sends a test offer notification request and records when its successful reply arrived. The
 * loading, success and error states go to a single-event LiveData, and the arrival time is exposed
 * so it can be read afterwards.
 */
package com.caltelin.driverapp.common.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.base.RxAndroidViewModel;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.network.RxNodeService;
import com.caltelin.driverapp.common.utils.SingleLiveEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NotificationViewModel extends RxAndroidViewModel {

    private final RxNodeAPI mNodeApi;
    /**
     * This is null until a send succeeds, and it is reset to null at the start of each new send.
     */
    private Long mOfferSentAtTimeInMillis;

    public Long getOfferSentAtTimeInMillis() {
        return mOfferSentAtTimeInMillis;
    }

    private final SingleLiveEvent<Result<GenericBooleanResponse>> _sendTestNotificationResult = new SingleLiveEvent<>();

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        mNodeApi = RxNodeService.getInstance((ApplicationClass) application).getApiClient();
    }

    public LiveData<Result<GenericBooleanResponse>> getNotificationResult() {
        return _sendTestNotificationResult;
    }

    public void sendTestNotification() {
        // Clearing the time first means a failed or still-pending send never leaves an older time
        // behind to be read.
        mOfferSentAtTimeInMillis = null;
        mDisposable.add(
                mNodeApi.sendTestOfferNotification()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> _sendTestNotificationResult.setValue(Result.loading()))
                        .subscribe(
                                response -> {
                                    // The time is recorded on the main thread while the success
                                    // reply is handled. It therefore marks when the response
                                    // arrived, not when the request was sent.
                                    mOfferSentAtTimeInMillis = System.currentTimeMillis();
                                    _sendTestNotificationResult.setValue(Result.success(response));
                                },
                                error -> _sendTestNotificationResult.setValue(Result.error(error))
                        )
        );
    }
}
