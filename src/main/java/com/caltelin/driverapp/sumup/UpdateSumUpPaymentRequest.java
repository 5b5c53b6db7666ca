/*
 * Body of the payment-status update request, serialized by Gson under the capitalized JSON names
 * given here.
 */
package com.caltelin.driverapp.sumup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSumUpPaymentRequest {

    @SerializedName("BookingId")
    @Expose
    public String bookingId;

    @SerializedName("Amount")
    @Expose
    public String amount;

    @SerializedName("LocalId")
    @Expose
    public String localId;

    @SerializedName("TransactionInfo")
    @Expose
    public String transactionInfo;

    @SerializedName("InCarPaymentDriverIdentifierId")
    @Expose
    public String driverId;

    /**
     * transient keeps Gson from sending this; the worker chooses the endpoint from its own copy of
     * the status.
     */
    public transient String status;

    public UpdateSumUpPaymentRequest(String status) {
        this.status = status;
    }
}
