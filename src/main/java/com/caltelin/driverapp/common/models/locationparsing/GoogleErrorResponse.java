/*
 * Error body of the place calls, parsed from JSON; the field keeps the key's underscore name.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import com.google.gson.annotations.SerializedName;

/** The error answer of the Google place calls. */
public class GoogleErrorResponse {

    @SerializedName("error_message")
    public String error_message;

    @SerializedName("status")
    public String status;
}
