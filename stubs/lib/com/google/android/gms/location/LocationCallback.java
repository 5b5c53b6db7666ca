// Stand-in for Play services' fused location (needs Play services): receives fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
