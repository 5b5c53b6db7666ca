/*
 * A Gson model of a statement's bill, filled from the JSON keys named in @SerializedName. Absent
 * keys leave the primitive fields at 0.0. It is Serializable so it can travel with a DriverPayment
 * inside an Intent or Bundle.
 */
package com.caltelin.driverapp.driverstate.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The fares a statement bills: bookings, extras, waiting and adjustments, each net and tax. */
public class Bill implements Serializable {
    /**
     * Read directly from the server and not summed from the parts here; this is the amount shown
     * in the payments list.
     */
    @SerializedName("TotalAmount")
    private double totalAmount;
    /**
     * Each charge type comes as a net SubTotal paired with a TaxAmount.
     */
    @SerializedName("BookingsSubTotal")
    private double bookingsSubTotal;
    @SerializedName("BookingsTaxAmount")
    private double bookingsTaxAmount;
    @SerializedName("ExtrasSubTotal")
    private double extrasSubTotal;
    @SerializedName("ExtrasTaxAmount")
    private double extrasTaxAmount;
    @SerializedName("WaitingSubTotal")
    private double waitingSubTotal;
    @SerializedName("WaitingTaxAmount")
    private double waitingTaxAmount;
    /**
     * Adjustment values are stored as sent and may hold any sign the server uses.
     */
    @SerializedName("AdjustmentsSubTotal")
    private double adjustmentsSubTotal;
    @SerializedName("AdjustmentsTaxAmount")
    private double adjustmentsTaxAmount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getBookingsSubTotal() {
        return bookingsSubTotal;
    }

    public double getBookingsTaxAmount() {
        return bookingsTaxAmount;
    }

    public double getExtrasSubTotal() {
        return extrasSubTotal;
    }

    public double getExtrasTaxAmount() {
        return extrasTaxAmount;
    }

    public double getWaitingSubTotal() {
        return waitingSubTotal;
    }

    public double getWaitingTaxAmount() {
        return waitingTaxAmount;
    }

    public double getAdjustmentsSubTotal() {
        return adjustmentsSubTotal;
    }

    public double getAdjustmentsTaxAmount() {
        return adjustmentsTaxAmount;
    }
}
