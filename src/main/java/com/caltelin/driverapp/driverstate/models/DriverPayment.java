/*
 * A Gson model of one payment statement. It is Serializable so a whole statement can be passed
 * between screens. Bill and invoice are nested objects and can be null when their keys are
 * missing.
 */
package com.caltelin.driverapp.driverstate.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A weekly payment statement of the driver. */
public class DriverPayment implements Serializable {

    @SerializedName("Id")
    private String id;

    @SerializedName("PaymentTo")
    private String paymentTo;
    /**
     * Null when the JSON has no Bill, which PaymentsDataRecyclerAdapter checks before reading it.
     */
    @SerializedName("Bill")
    private Bill bill;
    @SerializedName("Invoice")
    private Invoice invoice;
    /**
     * A primitive, so a missing key reads as 0.0.
     */
    @SerializedName("BonusAmount")
    private double bonusAmount;

    public String getId() {
        return id;
    }

    public String getPaymentTo() {
        return paymentTo;
    }

    public Bill getBill() {
        return bill;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }
}
