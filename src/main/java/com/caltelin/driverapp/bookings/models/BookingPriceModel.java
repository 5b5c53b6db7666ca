/*
 * Holds the priced result of a trip as Gson reads it from JSON, for reading only: getters cover
 * the booking id, actual cost and distance, meter cost, and waiting time and cost. Every numeric
 * field is boxed, so a key absent from the JSON reads back as null rather than 0. The class does
 * not implement Serializable.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingPriceModel {

    @SerializedName("BookingId")
    @Expose
    private String bookingId;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("DriverId")
    @Expose
    private String driverId;
    @SerializedName("ActualCost")
    @Expose
    private Double actualCost;
    @SerializedName("ActualDistance")
    @Expose
    private Double actualDistance;
    @SerializedName("MeterCost")
    @Expose
    private Double meterCost;
    @SerializedName("WaitingTime")
    @Expose
    private Integer WaitingTime;
    @SerializedName("StationaryTime")
    @Expose
    private Integer stationaryTime;
    @SerializedName("WaitingCost")
    @Expose
    private Double waitingCost;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a Boolean,
     * Double, String or map.
     */
    @SerializedName("MeterPaused")
    @Expose
    private Object meterPaused;

    public String getBookingId() {
        return bookingId;
    }

    public Integer getWaitingTime() {
        return WaitingTime;
    }

    public Double getWaitingCost() {
        return waitingCost;
    }

    public Double getActualDistance() {
        return actualDistance;
    }

    public Double getActualCost() {
        return actualCost;
    }

    public Double getMeterCost() {
        return meterCost;
    }
}
