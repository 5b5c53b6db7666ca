// Stand-in for Play services' fused location (needs Play services): takes its fixes from Android's
// LocationManager, from GPS for high accuracy and from the network provider otherwise.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String provider(int priority) {
        return priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        removeLocationUpdates(callback);
        listeners.put(callback, listener);
        // Only one LocationManager provider is used here, GPS for high accuracy and the network
        // provider for every other priority, while Play services fuses several sources.
        manager.requestLocationUpdates(provider(request.getPriority()), request.getInterval(), 0f, listener, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    /** The newest known fix of any provider, or null. */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String name : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(name);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
        }
        return Tasks.forResult(best);
    }

    /**
     * The token is ignored and no fresh fix is requested here: the provider's last known fix is
     * returned, or else the newest fix of any provider, while Play services computes a current
     * location.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        Location fix = manager.getLastKnownLocation(provider(priority));
        return fix != null ? Tasks.forResult(fix) : getLastLocation();
    }
}
