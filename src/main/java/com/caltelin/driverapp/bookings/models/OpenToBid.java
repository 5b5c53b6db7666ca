/*
 * A primitive boolean, so a body without OpenToBid reads as false rather than null.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

/** Whether a job-pool booking still takes bids. */
public class OpenToBid {

    @SerializedName("OpenToBid")
    private boolean openToBid;

    public boolean getOpenToBid() {
        return openToBid;
    }
}
