/*
 * Gson reads only the Message key of the error body; if the key is missing, getMessage returns
 * null.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

/** The error answer of a booking status call. */
public class BookingStatusUpdateError {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
