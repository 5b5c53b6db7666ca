/*
 * An implementation maps a fraction, 0 at from and 1 at to, to a point between the two positions;
 * callers step the fraction to animate a marker.
 */
package com.caltelin.driverapp.common.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/** A point part-way between two map points, for moving a marker smoothly. */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng from, LatLng to);

    /** Along the great circle between the two points. */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            // The library takes the fraction last, and the float is widened to double.
            return SphericalUtil.interpolate(from, to, fraction);
        }
    }
}
