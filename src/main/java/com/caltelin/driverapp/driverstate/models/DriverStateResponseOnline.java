/*
 * Gson model of the shift returned by going online or by setting its end. Both fields are kept as
 * plain strings, exactly as the server sent them.
 */
package com.caltelin.driverapp.driverstate.models;

import com.google.gson.annotations.SerializedName;

/** The shift the server started or changed. */
public class DriverStateResponseOnline {

    @SerializedName("Id")
    private String id;

    /**
     * The time is not parsed here; the reader decides its format.
     */
    @SerializedName("EstimatedShiftEnd")
    private String estimatedShiftEnd;

    public String getId() {
        return id;
    }

    public String getEstimatedShiftEnd() {
        return estimatedShiftEnd;
    }
}
