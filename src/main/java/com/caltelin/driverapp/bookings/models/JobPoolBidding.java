/*
 * Gson model of one booking offered in a job pool, with each JSON key fixed by @SerializedName and
 * marked @Expose, plus one unannotated public field, calculatedPrice. Most members only read
 * fields; setAmount writes amount and calculatedPrice together, and setBookingTags replaces the
 * tag list. Equality and hashing use only id, localId and tenantId, so two objects with the same
 * keys count as the same booking even when their other fields differ.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class JobPoolBidding implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("LocalId")
    @Expose
    private String localId;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("AsDirected")
    @Expose
    private Boolean asDirected;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("EstimatedDistance")
    @Expose
    private Double estimatedDistance;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @Expose
    @SerializedName("BookedDateTime")
    private String bookedDateTime;
    @Expose
    @SerializedName("DriverNotes")
    private String driverNotes;
    @Expose
    @SerializedName("BookingStops")
    private List<JobsBookingStops> bookingStops = null;
    @Expose
    @SerializedName("FlightNumber")
    private String flightNumber;
    @Expose
    @SerializedName("VehicleType")
    private String vehicleType;
    public Double calculatedPrice;
    @SerializedName("IsAuctionBooking")
    @Expose
    private Boolean isAuctionBooking;
    @SerializedName("FlightInfoId")
    @Expose
    private Object flightInfoId;
    @SerializedName("Origin")
    @Expose
    private Object origin;
    @SerializedName("OriginCode")
    @Expose
    private Object originCode;
    @SerializedName("NextStop")
    @Expose
    private Object nextStop;
    @SerializedName("ActualCost")
    @Expose
    private Double actualCost;
    /**
     * The field shares its name with the BookingTags type; in expressions such as the getter and
     * setter the name resolves to this field, while in List<BookingTags> it names the type.
     */
    @SerializedName("BookingTags")
    @Expose
    private List<BookingTags> BookingTags;
    @SerializedName("OperationalZone")
    @Expose
    private String operationalZone;
    @SerializedName("VehicleTypeColour")
    @Expose
    private String vehicleTypeColour;


    public String getId() {
        return id;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getLocalId() {
        return localId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Boolean getAsDirected() {
        return asDirected;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getBookedDateTime() {
        return bookedDateTime;
    }

    public String getDriverNotes() {
        return driverNotes;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Writes both fields so calculatedPrice starts equal to the new amount: setAmount(12.5) leaves
     * getAmount() and getCalculatedPrice() both at 12.5 until something writes calculatedPrice
     * directly.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
        calculatedPrice = amount;
    }

    public Double getCalculatedPrice() {
        return calculatedPrice;
    }

    public Boolean getIsAuctionBooking() {
        return isAuctionBooking;
    }

    public Object getFlightInfoId() {
        return flightInfoId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public List<JobsBookingStops> getBookingStops() {
        return bookingStops;
    }

    public List<BookingTags> getBookingTags() {
        return BookingTags;
    }

    public void setBookingTags(List<BookingTags> bookingTags) {
        BookingTags = bookingTags;
    }

    public String getOperationalZone() {
        return operationalZone;
    }

    public String getVehicleTypeColour() {
        return vehicleTypeColour;
    }

    /**
     * Two objects are equal when id, localId and tenantId all match, with null matching null,
     * whatever their amounts, stops or status; the getClass comparison rather than instanceof
     * means a subclass instance never equals a plain JobPoolBidding.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        JobPoolBidding bookingsResponse = (JobPoolBidding) obj;
        if (!Objects.equals(id, bookingsResponse.id)
                || !Objects.equals(localId, bookingsResponse.localId)
                || !Objects.equals(tenantId, bookingsResponse.tenantId))
            return false;
        return true;
    }

    /**
     * Hashes the same three fields as equals so equal objects share a hash code; any field added
     * to equals must be added here too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, localId, tenantId);
    }
}
