/*
 * Holds one job offer sent to the driver as Gson reads it from JSON: booking and offer ids, pickup
 * and drop-off summaries, distance, duration, commission and expiry. Besides plain getters it
 * classifies the offer by its type string. getOfferType hides the "Manual" type by returning null,
 * while isFollowOnJob and isTestOffer match "FollowOn" and "Test offer" ignoring case. toString
 * lists every field, showing offerType as stored rather than as getOfferType reports it.
 */
package com.caltelin.driverapp.bookings.models;

import com.caltelin.driverapp.common.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class BookingOfferPayload implements Serializable {

    @SerializedName("BookingId")
    @Expose
    private String bookingId;

    @SerializedName("OfferId")
    @Expose
    private String offerId;

    @SerializedName("OfferType")
    @Expose
    private String offerType;

    @SerializedName("PickupTime")
    @Expose
    private Integer pickupTime;

    @SerializedName("PickupDistance")
    @Expose
    private Double pickupDistance;

    @SerializedName("LocalId")
    @Expose
    private Integer localId;

    @SerializedName("BookedDateTime")
    @Expose
    private String bookedDateTime;

    @SerializedName("PickupStopSummary")
    @Expose
    private String pickupStopSummary;

    @SerializedName("DropoffStopSummary")
    @Expose
    private String dropOffStopSummary;

    @SerializedName("EstimatedDistance")
    @Expose
    private Double estimatedDistance;

    @SerializedName("EstimatedDuration")
    @Expose
    private Integer estimatedDuration;

    @SerializedName("Stops")
    @Expose
    private Integer stops;

    @SerializedName("VehicleTypeName")
    @Expose
    private String vehicleTypeName;

    @SerializedName("DriverCommission")
    @Expose
    private Double driverCommission;

    /**
     * Kept as the raw JSON string; nothing here parses it or compares it with the current time.
     */
    @SerializedName("Expires")
    @Expose
    private String expires;

    @SerializedName("IsBookingEnRouteAfterAccept")
    @Expose
    private Boolean isBookingEnRouteAfterAccept;

    /** The driver's offers still open; kept for the newer offer screen, which is handed this offer. */
    @SerializedName("OfferCount")
    @Expose
    private Integer offerCount;

    public String getBookingId() {
        return bookingId;
    }

    public String getOfferId() {
        return offerId;
    }

    public Integer getPickupTime() {
        return pickupTime;
    }

    public Double getPickupDistance() {
        return pickupDistance;
    }

    public Integer getLocalId() {
        return localId;
    }

    public String getBookedDateTime() {
        return bookedDateTime;
    }

    public String getPickupStopSummary() {
        return pickupStopSummary;
    }

    public String getDropOffStopSummary() {
        return dropOffStopSummary;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public Integer getEstimatedDuration() {
        return estimatedDuration;
    }

    public Integer getStops() {
        return stops;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public Double getDriverCommission() {
        return driverCommission;
    }

    public String getExpires() {
        return expires;
    }

    public Boolean getBookingEnRouteAfterAccept() {
        return isBookingEnRouteAfterAccept;
    }

    /**
     * Maps exactly "Manual" (case-sensitive) to null and returns every other value unchanged,
     * including null, so a lower-case "manual" is returned as is.
     */
    public String getOfferType() {
        if(Objects.equals(offerType, "Manual")){
            return null;
        }
        return offerType;
    }

    /**
     * True only when offerType equals "FollowOn" ignoring case, such as "FOLLOWON"; null or empty
     * gives false. It reads the raw field, so getOfferType's Manual rule does not affect it.
     */
    public boolean isFollowOnJob() {
        return !StringUtils.isNullOrEmpty(offerType) && "FollowOn".equalsIgnoreCase(offerType);
    }

    /**
     * Same rule for "Test offer", space included, so "TestOffer" without the space gives false.
     */
    public boolean isTestOffer(){
        return !StringUtils.isNullOrEmpty(offerType) && "Test offer".equalsIgnoreCase(offerType);
    }

    /**
     * Shows offerType raw, so a Manual offer prints "Manual" even though getOfferType returns null
     * for it. String fields are quoted, numbers and booleans are not, and nulls print as null.
     */
    @Override
    public String toString() {
        return "BookingOfferPayload{" +
                "bookingId='" + bookingId + '\'' +
                ", offerId='" + offerId + '\'' +
                ", offerType=" + offerType +
                ", pickupTime=" + pickupTime +
                ", pickupDistance=" + pickupDistance +
                ", localId=" + localId +
                ", bookedDateTime='" + bookedDateTime + '\'' +
                ", pickupStopSummary='" + pickupStopSummary + '\'' +
                ", dropOffStopSummary='" + dropOffStopSummary + '\'' +
                ", estimatedDistance=" + estimatedDistance +
                ", estimatedDuration=" + estimatedDuration +
                ", stops=" + stops +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                ", driverCommission=" + driverCommission +
                ", expires='" + expires + '\'' +
                ", isBookingEnRouteAfterAccept=" + isBookingEnRouteAfterAccept +
                ", offerCount=" + offerCount +
                '}';
    }

}
