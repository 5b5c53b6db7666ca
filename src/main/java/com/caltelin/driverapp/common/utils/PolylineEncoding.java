/*
 * A thin wrapper over the Maps utility library's decoder, turning an encoded polyline string into
 * its list of coordinates.
 */
package com.caltelin.driverapp.common.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

/** Google's encoded polylines: the points of a zone's overview line. */
public final class PolylineEncoding {
    private PolylineEncoding() {
    }

    public static List<LatLng> decode(String encoded) {
        return PolyUtil.decode(encoded);
    }
}
