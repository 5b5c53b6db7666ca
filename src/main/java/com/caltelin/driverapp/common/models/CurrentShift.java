/*
 * Gson model of the driver's current shift, with each field filled from the JSON key named in its
 * SerializedName annotation. Every field carries @Expose, so it is still read and written when
 * Gson is built to skip unexposed fields.
 */
package com.caltelin.driverapp.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentShift {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("ShiftStart")
    @Expose
    private String shiftStart;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: with default settings a number
     * becomes a Double and a string stays a String.
     */
    @SerializedName("LastKnownLatitude")
    @Expose
    private Object lastKnownLatitude;
    @SerializedName("LastKnownLongitude")
    @Expose
    private Object lastKnownLongitude;
    @SerializedName("Stats")
    @Expose
    private Stats stats;
    /**
     * The capitalised field name is what lets the setter assign it without this; the JSON key
     * still comes from SerializedName.
     */
    @SerializedName("EstimatedShiftEnd")
    @Expose
    private String EstimatedShiftEnd;

    /**
     * Boxed types keep an absent key as null rather than 0.
     */
    @SerializedName("MaximumDispatchTime")
    @Expose
    private Integer maxDispatchTime;

    @SerializedName("MaximumDispatchDistance")
    @Expose
    private Float maxDispatchDistance;

    /**
     * No-argument constructor through which Gson can instantiate the model before setting its
     * fields.
     */
    public CurrentShift() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShiftStart() {
        return shiftStart;
    }

    public void setShiftStart(String shiftStart) {
        this.shiftStart = shiftStart;
    }

    public Object getLastKnownLatitude() {
        return lastKnownLatitude;
    }

    public void setLastKnownLatitude(Object lastKnownLatitude) {
        this.lastKnownLatitude = lastKnownLatitude;
    }

    public Object getLastKnownLongitude() {
        return lastKnownLongitude;
    }

    public void setLastKnownLongitude(Object lastKnownLongitude) {
        this.lastKnownLongitude = lastKnownLongitude;
    }

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public String getEstimatedShiftEnd() {
        return EstimatedShiftEnd;
    }

    public void setEstimatedShiftEnd(String estimatedShiftEnd) {
        EstimatedShiftEnd = estimatedShiftEnd;
    }

    /**
     * The getter is named after the JSON key rather than the field; Gson reads fields, so the
     * mismatch does not affect parsing.
     */
    public Integer getMaximumDispatchTime() {
        return maxDispatchTime;
    }

    public void setMaximumDispatchTime(Integer maxDispatchTime) {
        this.maxDispatchTime = maxDispatchTime;
    }

    public Float getMaxDispatchDistance() {
        return maxDispatchDistance;
    }

    public void setMaxDispatchDistance(Float maxDispatchDistance) {
        this.maxDispatchDistance = maxDispatchDistance;
    }
}
