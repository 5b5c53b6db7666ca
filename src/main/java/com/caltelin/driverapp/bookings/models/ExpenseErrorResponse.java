/*
 * Holds the Message key of an expense call's error body; null when the body lacks it.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

/** The error answer of a booking expense call. */
public class ExpenseErrorResponse {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
