/*
 * Gson model of one entry of the list that driver-api/vehicles returns, read-only after parsing;
 * both fields stay null when their keys are absent.
 */
package com.caltelin.driverapp.profile.models;

import com.google.gson.annotations.SerializedName;

/** A vehicle the driver may drive. */
public class DriverVehicle {

    @SerializedName("Id")
    private String id;
    @SerializedName("Registration")
    private String registration;

    public String getId() {
        return id;
    }

    public String getRegistration() {
        return registration;
    }
}
