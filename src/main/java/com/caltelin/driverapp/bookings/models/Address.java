/*
 * Holds one stop's address as Gson maps it from JSON keys such as "Address1" and "Postcode", and
 * turns the parts into two display lines. getTitle joins the street, area and town parts with ", "
 * and falls back to stopSummary when all of them are null or empty; getSubtitle joins county and
 * country the same way. Longitude and latitude are primitive doubles, so a missing key leaves them
 * at 0.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("Address1")
    @Expose
    public String address1;
    @SerializedName("Address2")
    @Expose
    public String address2;
    @SerializedName("Area")
    @Expose
    public String area;
    @SerializedName("TownCity")
    @Expose
    public String townCity;
    @SerializedName("County")
    @Expose
    public String county;
    @SerializedName("Country")
    @Expose
    public String country;
    @SerializedName("Postcode")
    @Expose
    public String postcode;
    @SerializedName("Longitude")
    @Expose
    public double longitude;
    @SerializedName("Latitude")
    @Expose
    public double latitude;
    @SerializedName("StopSummary")
    @Expose
    public String stopSummary;

    /**
     * Each part is added only if it is non-null and non-empty, and the separator only when the
     * builder already holds text. So address1 null, address2 "High St" and townCity "Leeds" give
     * "High St, Leeds" with no leading comma.
     */
    public String getTitle() {
        StringBuilder builder = new StringBuilder();
        if(address1 != null && !address1.isEmpty()) {
            builder.append(address1);
        }
        if(address2 != null && !address2.isEmpty()) {
            if(!builder.toString().isEmpty()) {
                builder.append(", ");
            }
            builder.append(address2);
        }
        if(area != null && !area.isEmpty()) {
            if(!builder.toString().isEmpty()) {
                builder.append(", ");
            }
            builder.append(area);
        }
        if(townCity != null && !townCity.isEmpty()) {
            if(!builder.toString().isEmpty()) {
                builder.append(", ");
            }
            builder.append(townCity);
        }
        // When no part was added the result is stopSummary, which may itself be null.
        if(builder.toString().isEmpty()) {
            return stopSummary;
        }
        return builder.toString();
    }

    public String getSubtitle() {
        return buildSubtitle();
    }

    /**
     * Uses county and country only; the result is an empty string, not null, when both are
     * missing.
     */
    private String buildSubtitle() {
        StringBuilder builder = new StringBuilder();
        if(county != null && !county.isEmpty()) {
            builder.append(county);
        }
        if(country != null && !country.isEmpty()) {
            if(!builder.toString().isEmpty()) {
                builder.append(", ");
            }
            builder.append(country);
        }
        return builder.toString();
    }

}
