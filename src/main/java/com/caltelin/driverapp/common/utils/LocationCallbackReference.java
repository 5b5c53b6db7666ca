/*
 * Forwards each location result to the wrapped callback; once that callback has been
 * garbage-collected, results are dropped without error.
 */
package com.caltelin.driverapp.common.utils;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

/** Passes fixes on to a callback held weakly, so the location client doesn't keep a service alive. */
public class LocationCallbackReference extends LocationCallback {

    /**
     * Something else must hold the real callback strongly, or it can be collected and stop
     * receiving fixes.
     */
    private final WeakReference<LocationCallback> callback;

    public LocationCallbackReference(LocationCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onLocationResult(LocationResult result) {
        LocationCallback target = callback.get();
        if (target != null) {
            target.onLocationResult(result);
        }
    }
}
