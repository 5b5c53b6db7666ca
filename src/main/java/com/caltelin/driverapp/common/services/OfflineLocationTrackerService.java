/*
 * A started service that receives fused location fixes about every 10 seconds at balanced power
 * accuracy and rebroadcasts the newest fix locally. Tracking begins only when the service gets the
 * start_service action and fine location permission is granted. onCreate builds the client,
 * request and callback that onStartCommand and onDestroy share. The callback reaches the client
 * through a LocationCallbackReference wrapper, and onDestroy removes that same wrapper. Any other
 * non-null action stops the service.
 */
package com.caltelin.driverapp.common.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltelin.driverapp.common.utils.LocationCallbackReference;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

public class OfflineLocationTrackerService extends Service{
    private FusedLocationProviderClient fusedLocationClient;
    LocationRequest mLocationRequest;
    LocationCallbackReference locationCallbackReference;
    private LocationCallback locationCallback;
    private static final String TAG = "OfflineLocationTrackerService";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
            mLocationRequest = getLocationRequest();
            locationCallback = getLocationCallback();
            locationCallbackReference = new LocationCallbackReference(locationCallback);
        }catch (Exception e){
            Timber.i(e);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven by start intents.
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if(intent != null) {
                String action = intent.getAction();
                // A null action throws here and is only logged; without fine location permission
                // the service stays started but requests no updates.
                if (action.equals("start_service")) {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return START_NOT_STICKY;
                    }
                    // Updates are delivered on the main looper, so onLocationChanged runs on the
                    // main thread.
                    fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallbackReference, Looper.getMainLooper());
                }
                else {
                    stopSelf();
                }
            }
        }catch (Exception e){
            Timber.i(e);
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so tracking resumes only on a new start.
        return START_NOT_STICKY;
    }

    private LocationRequest getLocationRequest(){
        LocationRequest mLocationRequest = new LocationRequest();
        // 1000 * 10 ms gives the 10-second interval.
        mLocationRequest.setInterval(1000*10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return mLocationRequest;
    }

    private LocationCallback getLocationCallback(){
        return new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the latest fix of each batch is forwarded.
                onLocationChanged(locationResult.getLastLocation());
            }
        };
    }



    /**
     * Receivers filter on receive_location and tell this source apart by the new_offline_location
     * value in the intent extra.
     */
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("receive_location");
        intent.putExtra("intent", "new_offline_location");
        intent.putExtra("location", location);
        Timber.i(TAG, "sending offline location...." + location);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i(TAG, "onDestroy");

        try {
            if(fusedLocationClient != null) {
                // Removal uses the same wrapper instance that was registered; setting the client
                // to null afterwards makes a second onDestroy skip this block.
                fusedLocationClient.removeLocationUpdates(locationCallbackReference);
                locationCallback = null;
                fusedLocationClient = null;
                mLocationRequest = null;
            }
        }catch (Exception e){
            Timber.i(e);
        }

    }
}
