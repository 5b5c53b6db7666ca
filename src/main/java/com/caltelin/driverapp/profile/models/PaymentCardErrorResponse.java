/*
 * Gson model of a failed card call's error body; only its Message key is read, and it stays null
 * if absent.
 */
package com.caltelin.driverapp.profile.models;

import com.google.gson.annotations.SerializedName;

/** The error answer of a payment-card call. */
public class PaymentCardErrorResponse {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
