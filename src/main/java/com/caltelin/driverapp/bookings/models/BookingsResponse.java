/*
 * Holds a booking read by Gson, sharing many JSON keys with BookingDetails but carrying fewer
 * fields and adding "OperationalZone". It has getters only, except setBookedDateTime, which lets a
 * caller replace the booked time string after parsing. Fields are boxed and read back null when
 * their key is absent, except driverAck, a primitive that defaults to false.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingsResponse implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("LocalId")
    @Expose
    private Integer localId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("BookedDateTime")
    @Expose
    private String bookedDateTime;
    @SerializedName("AsDirected")
    @Expose
    private Boolean asDirected;
    @SerializedName("EstimatedDistance")
    @Expose
    private Double estimatedDistance;
    @SerializedName("DriverNotes")
    @Expose
    private String driverNotes;
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("ActualCost")
    @Expose
    private Double actualCost;
    @SerializedName("DriverCommission")
    @Expose
    private Double driverCommission;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("JobClearDateTime")
    @Expose
    private String jobClearDateTime;
    @SerializedName("PassengerSignatureImageUrl")
    @Expose
    private String passengerSignatureImageUrl;
    @SerializedName("SignatureRequired")
    @Expose
    private Boolean signatureRequired;
    /**
     * A primitive, so a missing or JSON null "DriverAck" leaves it false, while BookingDetails
     * keeps the same key as a nullable Boolean.
     */
    @SerializedName("DriverAck")
    @Expose
    private boolean driverAck;
    /**
     * Starts null and stays null when "BookingStops" is absent, so callers must check it before
     * iterating.
     */
    @SerializedName("BookingStops")
    @Expose
    private List<BookingStop> bookingStops = null;
    @SerializedName("FlightInfo")
    @Expose
    private FlightInfo flightInfo;
    @SerializedName("BookingTags")
    @Expose
    private List<BookingTags> BookingTags;
    @SerializedName("OperationalZone")
    @Expose
    private String operationalZone;
    @SerializedName("VehicleType")
    @Expose
    private String vehicleType;

    public String getVehicleType() {
        return vehicleType;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getLocalId() {
        return localId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getBookedDateTime() {
        return bookedDateTime;
    }

    /**
     * Overwrites the string read from JSON with no parsing or format check, so the caller decides
     * the format that getBookedDateTime then returns.
     */
    public void setBookedDateTime(final String bookedDateTime) {
        this.bookedDateTime = bookedDateTime;
    }

    public Boolean getAsDirected() {
        return asDirected;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public String getDriverNotes() {
        return driverNotes;
    }

    public Double getActualCost() {
        return actualCost;
    }

    public Double getDriverCommission() {
        return driverCommission;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJobClearDateTime() {
        return jobClearDateTime;
    }

    public String getPassengerSignatureImageUrl() {
        return passengerSignatureImageUrl;
    }

    public Boolean getSignatureRequired() {
        return signatureRequired;
    }

    public List<BookingStop> getBookingStops() {
        return bookingStops;
    }

    public FlightInfo getFlightInfo() {
        return flightInfo;
    }

    public List<BookingTags> getBookingTags() {
        return BookingTags;
    }

    public String getOperationalZone() {
        return operationalZone;
    }

    /**
     * Returns a primitive, so it never yields null, unlike getDriverAck in BookingDetails.
     */
    public boolean isDriverAck() {
        return driverAck;
    }
}
