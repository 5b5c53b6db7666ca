// Stand-in for the Google Maps SDK (needs Play services): a map point.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    /**
     * Fields are compared with ==, so 0.0 and -0.0 are equal here, while the Maps LatLng compares
     * the doubles' bits and finds them different.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof LatLng
                && ((LatLng) other).latitude == latitude && ((LatLng) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @NonNull
    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
