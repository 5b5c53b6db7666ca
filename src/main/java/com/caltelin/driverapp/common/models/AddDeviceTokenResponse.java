/*
 * Read-only answer to a device registration; the id stays null when the answer has no "Id" key.
 */
package com.caltelin.driverapp.common.models;

import com.google.gson.annotations.SerializedName;

/** The device registered for the driver's push messages. */
public class AddDeviceTokenResponse {

    @SerializedName("Id")
    private String id;

    public String getId() {
        return id;
    }
}
