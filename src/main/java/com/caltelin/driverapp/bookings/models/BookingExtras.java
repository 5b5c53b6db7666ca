/*
 * Holds one extra's name, amount and tax as read by Gson. The amounts are boxed, so a missing key
 * gives null rather than 0.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A priced extra added to a booking. */
public class BookingExtras implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("TaxAmount")
    private Double taxAmount;

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }
}
