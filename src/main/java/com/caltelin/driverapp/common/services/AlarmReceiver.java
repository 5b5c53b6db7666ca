/*
 * Broadcast receiver that, on the "start location update" action, restarts ApplicationService as a
 * foreground service when a driver status is stored in shared preferences, the value
 * CommonPresenter saves after loading initial state.
 */
package com.caltelin.driverapp.common.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action would throw here; it is caught below and logged as a warning.
            if (intent.getAction().equals("start location update")) {
                Timber.w("Check if we need to restart ApplicationService class...");
                String driverStatus = SharedPreferencesRepository.getInstance(context).getStringValue("driver_status");
                // Any stored status, whatever its value, counts as online here; only a missing
                // value stops the restart.
                if (driverStatus != null) {
                    Timber.w("Driver is online, send service restart intent...");
                    // Call ApplicationService here
                    Intent serviceIntent = new Intent(context, ApplicationService.class);
                    serviceIntent.setAction("start_service");
                    // ContextCompat picks startForegroundService on newer Android versions and
                    // plain startService on older ones.
                    ContextCompat.startForegroundService(context, serviceIntent);
                }
            }
        } catch (Exception e) {
            Timber.w(e, "Failed to restart application service!");
        }
    }
}
