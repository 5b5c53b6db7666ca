/*
 * Mutable snapshot of the driver's state, filled from JSON by the keys shown. Status, booking and
 * vehicle can be changed afterwards through setters, while shift, tenant and card-reader fields
 * are read-only. The current booking is always kept as plain BookingDetails, whichever setter
 * stores it.
 */
package com.caltelin.driverapp.common.models;

import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.google.gson.annotations.SerializedName;

/** The driver's state on the server: status, shift, current booking and vehicle. */
public class MobileState {

    @SerializedName("DriverStatus")
    private String driverStatus;
    @SerializedName("CurrentShift")
    private CurrentShift currentShift;
    @SerializedName("CurrentBooking")
    private BookingDetails currentBooking;
    @SerializedName("CurrentVehicleId")
    private String currentVehicleId;
    @SerializedName("TenantId")
    private String tenantId;
    @SerializedName("SumupMode")
    private String sumupMode;
    @SerializedName("SumupDetails")
    private SumupDetails sumupDetails;
    /**
     * Stays false when the key is absent from the answer.
     */
    @SerializedName("IsDriverOnAllocationBreak")
    private boolean driverOnAllocationBreak;

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public CurrentShift getCurrentShift() {
        return currentShift;
    }

    public BookingDetails getCurrentBooking() {
        return currentBooking;
    }

    public void setCurrentBooking(BookingDetails currentBooking) {
        this.currentBooking = currentBooking;
    }

    /**
     * Unwraps the holder, so the argument must not be null; a bare null literal matches both
     * overloads and needs a cast to compile.
     */
    public void setCurrentBooking(CurrentBooking currentBooking) {
        setCurrentBooking(currentBooking.getBookingDetails());
    }

    public String getCurrentVehicleId() {
        return currentVehicleId;
    }

    public void setCurrentVehicleId(String currentVehicleId) {
        this.currentVehicleId = currentVehicleId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSumupMode() {
        return sumupMode;
    }

    public SumupDetails getSumupDetails() {
        return sumupDetails;
    }

    public boolean isDriverOnAllocationBreak() {
        return driverOnAllocationBreak;
    }
}
