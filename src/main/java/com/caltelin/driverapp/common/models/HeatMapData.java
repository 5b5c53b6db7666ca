/*
 * One coordinate read from JSON. getLatLng builds a new LatLng on each call, and a missing key
 * leaves its value at 0.0.
 */
package com.caltelin.driverapp.common.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/** A booking stop that counts towards the demand heat map. */
public class HeatMapData {

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
