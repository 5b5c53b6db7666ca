/*
 * A job-pool stop that Gson reads: a summary, a postcode and the first address line. Each getter
 * returns null when its key is missing.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A stop of a job-pool booking's route. */
public class JobsBookingStops implements Serializable {

    @SerializedName("StopSummary")
    private String stopSummary;
    @SerializedName("Postcode")
    private String postcode;
    @SerializedName("Address1")
    private String address1;

    public String getStopSummary() {
        return stopSummary;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getAddress1() {
        return address1;
    }
}
