/*
 * A mutable request the caller fills through setters: the pickup and the drop-off, each as a
 * latitude, a longitude and a summary held as Strings, plus the asDirected flag. Nothing here
 * checks that each pair is complete or numeric. The strings start null and asDirected starts
 * false.
 */
package com.caltelin.driverapp.bookings.models;

/** The pickup and drop-off of a street-hail booking to create. */
public class LanraTroBookingParams {

    /**
     * Coordinates are stored as text, so turning a double such as 51.5 into "51.5" is left to the
     * caller.
     */
    private String pickupLatitude;
    private String pickupLongitude;
    private String pickupStopSummary;
    private String dropLatitude;
    private String dropLongitude;
    private String dropStopSummary;
    /**
     * A primitive, so it reads false unless set, while the String fields stay null until set.
     */
    private boolean asDirected;

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupStopSummary() {
        return pickupStopSummary;
    }

    public void setPickupStopSummary(String pickupStopSummary) {
        this.pickupStopSummary = pickupStopSummary;
    }

    public String getDropLatitude() {
        return dropLatitude;
    }

    public void setDropLatitude(String dropLatitude) {
        this.dropLatitude = dropLatitude;
    }

    public String getDropLongitude() {
        return dropLongitude;
    }

    public void setDropLongitude(String dropLongitude) {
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
