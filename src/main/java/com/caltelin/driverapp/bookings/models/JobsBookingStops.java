package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A stop of a job-pool booking's route. */
public class JobsBookingStops implements Serializable {

    @SerializedName("StopSummary")
    private String stopSummary;
    @SerializedName("Postcode")
    private String postcode;

    public String getStopSummary() {
        return stopSummary;
    }

    public String getPostcode() {
        return postcode;
    }
}
