package com.caltelin.driverapp.bookings.models;

/** The pickup and drop-off of a street-hail booking to create. */
public class LanraTroBookingParams {

    private Double pickupLatitude;
    private Double pickupLongitude;
    private String pickupStopSummary;
    private Double dropLatitude;
    private Double dropLongitude;
    private String dropStopSummary;
    private boolean asDirected;

    public Double getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(Double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public Double getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(Double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupStopSummary() {
        return pickupStopSummary;
    }

    public void setPickupStopSummary(String pickupStopSummary) {
        this.pickupStopSummary = pickupStopSummary;
    }

    public Double getDropLatitude() {
        return dropLatitude;
    }

    public void setDropLatitude(Double dropLatitude) {
        this.dropLatitude = dropLatitude;
    }

    public Double getDropLongitude() {
        return dropLongitude;
    }

    public void setDropLongitude(Double dropLongitude) {
        this.dropLongitude = dropLongitude;
    }

    public String getDropStopSummary() {
        return dropStopSummary;
    }

    public void setDropStopSummary(String dropStopSummary) {
        this.dropStopSummary = dropStopSummary;
    }

    public boolean isAsDirected() {
        return asDirected;
    }

    public void setAsDirected(boolean asDirected) {
        this.asDirected = asDirected;
    }
}
