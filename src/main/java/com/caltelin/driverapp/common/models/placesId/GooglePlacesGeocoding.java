/*
 * The nested classes mirror the JSON path results[].geometry.location, so a coordinate is read as
 * results.get(i).geometry.location.lat and lng. A missing level leaves that field null, and
 * missing doubles stay 0.0.
 */
package com.caltelin.driverapp.common.models.placesId;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A place-details or geocoding answer: the places found with their coordinates. */
public class GooglePlacesGeocoding {

    @SerializedName("results")
    public List<Result> results;

    @SerializedName("status")
    public String status;

    public static class Result {
        @SerializedName("geometry")
        public Geometry geometry;
    }

    public static class Geometry {
        @SerializedName("location")
        public Location location;
    }

    public static class Location {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;
    }
}
