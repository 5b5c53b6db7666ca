/*
 * Background job for the push token. createRequest packs the token into input data and requires a
 * connected network. When WorkManager runs the job, doWork pairs that token with the access token
 * of the stored login and sends both through CommonPresenter.
 */
package com.caltelin.driverapp.common.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.models.DeviceTokenParams;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.StringUtils;

/** Registers this device's push token for the signed-in driver, once the network is up. */
public class UpdateFirebaseTokenWorker extends Worker {
    private static final String KEY_TOKEN = "token";

    public UpdateFirebaseTokenWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static OneTimeWorkRequest createRequest(String token) {
        return new OneTimeWorkRequest.Builder(UpdateFirebaseTokenWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(new Data.Builder().putString(KEY_TOKEN, token).build())
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // The cast assumes the app's Application class is ApplicationClass.
        ApplicationClass app = (ApplicationClass) getApplicationContext();
        String token = getInputData().getString(KEY_TOKEN);
        LoginResponse login = app.getLoginResponseData();
        String session = login == null ? null : login.getAccessToken();
        // Without a push token or a session there is nothing to register. Result here is
        // WorkManager's, and failure is final, with no retry.
        if (StringUtils.isNullOrEmpty(token) || StringUtils.isNullOrEmpty(session)) return Result.failure();
        new CommonPresenter(getApplicationContext(), app)
                .updateDeviceToken(new DeviceTokenParams(token, "Android", Build.MODEL, Build.DEVICE), session);
        // updateDeviceToken returns nothing, so the worker gets no result back from it, and
        // success is reported as soon as the call returns.
        return Result.success();
    }
}
