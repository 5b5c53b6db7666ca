/*
 * success is a boxed Boolean: a body without the Success key leaves it null, and unboxing that
 * null throws, so Boolean.TRUE.equals is a null-free test.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

/** The plain answer of a server action: whether it worked, and its message. */
public class GenericBooleanResponse {

    @SerializedName("Success")
    private Boolean success;

    @SerializedName("Message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
