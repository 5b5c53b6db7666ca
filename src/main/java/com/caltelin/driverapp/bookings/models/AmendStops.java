/*
 * A plain serializable holder for one stop being edited, with getter and setter pairs and no
 * logic. Coordinates are kept as strings, not numbers, and the stop order as a nullable Integer,
 * so any parsing or default value is left to the caller. It has no Gson annotations, so if Gson
 * serializes it the JSON keys follow the capitalized field names.
 */
package com.caltelin.driverapp.bookings.models;

import java.io.Serializable;

public class AmendStops implements Serializable {

    private String Latitude;
    private String Longitude;
    private String StopSummary;
    private String Id;
    private Integer StopOrder;
    private String Type;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getStopSummary() {
        return StopSummary;
    }

    public void setStopSummary(String stopSummary) {
        StopSummary = stopSummary;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getStopOrder() {
        return StopOrder;
    }

    public void setStopOrder(Integer stopOrder) {
        StopOrder = stopOrder;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
