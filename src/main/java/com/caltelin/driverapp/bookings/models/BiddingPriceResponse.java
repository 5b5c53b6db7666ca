/*
 * Carries only the driver commission read from the JSON key "DriverCommission". It is a boxed
 * Double, so an absent key leaves it null rather than 0.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BiddingPriceResponse implements Serializable {

    @SerializedName("DriverCommission")
    @Expose
    private Double DriverCommission;

    public Double getDriverCommission() {
        return DriverCommission;
    }

    public void setDriverCommission(Double driverCommission) {
        DriverCommission = driverCommission;
    }
}
