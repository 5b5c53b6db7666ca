/*
 * Autocomplete answer parsed from JSON: the list of predictions plus the status string, either of
 * which is null when its key is missing.
 */
package com.caltelin.driverapp.common.models.locationparsing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A place-autocomplete answer. */
public class GoogleAddressPredictions {

    @SerializedName("predictions")
    public ArrayList<AddressPredictions> predictions;

    @SerializedName("status")
    public String status;
}
