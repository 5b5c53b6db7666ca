/*
 * The server's answer for a created street-hail booking: its id and its actual cost. The cost is a
 * boxed Double, so it is null if the server omits it.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A street-hail booking as the server answers for it. */
public class LanraTroBookingComplete implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("ActualCost")
    private Double actualCost;

    public String getId() {
        return id;
    }

    public Double getActualCost() {
        return actualCost;
    }
}
