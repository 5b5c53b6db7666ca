/*
 * Gson model of the offline or on-break reply, holding only a success flag.
 */
package com.caltelin.driverapp.driverstate.models;

import com.google.gson.annotations.SerializedName;

/** The answer of going offline or on break. */
public class DriverStateResponseAway {

    /**
     * Boxed, so it is null when the key is missing, and callers must test for null before
     * unboxing.
     */
    @SerializedName("Success")
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
