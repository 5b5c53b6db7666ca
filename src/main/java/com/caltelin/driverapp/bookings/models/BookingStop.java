/*
 * A read-only stop that Gson fills: a summary, a postcode and coordinates. Latitude and longitude
 * are boxed Doubles, so a stop without them yields null, which must be checked before unboxing.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A stop of a booking's route. */
public class BookingStop implements Serializable {

    @SerializedName("StopSummary")
    private String stopSummary;
    @SerializedName("Postcode")
    private String postcode;
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;

    public String getStopSummary() {
        return stopSummary;
    }

    public String getPostcode() {
        return postcode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
