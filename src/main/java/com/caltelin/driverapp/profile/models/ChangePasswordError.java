/*
 * Gson model of the error body of a failed password change, holding its Message and
 * ExceptionMessage; either stays null when the body lacks that key.
 */
package com.caltelin.driverapp.profile.models;

import com.google.gson.annotations.SerializedName;

/** The error answer of a password change. */
public class ChangePasswordError {

    @SerializedName("ExceptionMessage")
    private String exceptionMessage;
    @SerializedName("Message")
    private String message;

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getMessage() {
        return message;
    }
}
