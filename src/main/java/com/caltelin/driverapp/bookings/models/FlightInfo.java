/*
 * The flight number and origin that Gson reads from the booking; either is null if its key is
 * absent.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The flight a pickup waits for. */
public class FlightInfo implements Serializable {

    @SerializedName("FlightNumber")
    private String flightNumber;
    @SerializedName("Origin")
    private String origin;

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getOrigin() {
        return origin;
    }
}
