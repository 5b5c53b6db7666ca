package com.caltelin.driverapp.driverstate.models;

import com.google.gson.annotations.SerializedName;

/** A weekly payment statement of the driver. */
public class DriverPayment {

    @SerializedName("Id")
    private String id;

    @SerializedName("PaymentTo")
    private String paymentTo;

    public String getId() {
        return id;
    }

    public String getPaymentTo() {
        return paymentTo;
    }
}
