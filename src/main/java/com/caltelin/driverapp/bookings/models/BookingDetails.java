/*
 * Holds one booking as Gson reads it from JSON, with the stops, flight, passenger, adjustments,
 * extras and tags nested as their own model types, and derives the money and payment-state figures
 * from them. getTotalAmountWithTaxes adds the actual cost, the booking tax and three sub-totals
 * built by the adjustment, extra and waiting helpers, each of which counts a null amount as 0.
 * Most fields are boxed types, so a key missing from the JSON reads back as null; only the two tax
 * getters turn null into 0.
 */
package com.caltelin.driverapp.bookings.models;

import com.caltelin.driverapp.common.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingDetails implements Serializable {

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
    @SerializedName("LanraTro")
    @Expose
    private Boolean lanraTro;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("PassengerNotificationPhone")
    @Expose
    private String passengerNotificationPhone;
    @SerializedName("NextStop")
    @Expose
    private String nextStop;
    @SerializedName("JobClearDateTime")
    @Expose
    private String jobClearDateTime;
    @SerializedName("PassengerSignatureImageUrl")
    @Expose
    private String passengerSignatureImageUrl;
    @SerializedName("SignatureRequired")
    @Expose
    private Boolean signatureRequired;
    @SerializedName("Pax")
    @Expose
    private Integer Pax;
    @SerializedName("Bax")
    @Expose
    private Integer Bax;
    /**
     * Starts null and stays null when the JSON has no "BookingStops" key, so callers must check it
     * before iterating.
     */
    @SerializedName("BookingStops")
    @Expose
    private List<BookingStop> bookingStops = null;
    @SerializedName("FlightInfo")
    @Expose
    private FlightInfo flightInfo;
    @SerializedName("Passenger")
    @Expose
    private Passenger passenger;
    @SerializedName("IsBookingEnRouteAfterAccept")
    @Expose
    private Boolean isBookingEnRouteAfterAccept;
    @SerializedName("VehicleType")
    @Expose
    private String VehicleType;
    @SerializedName("DoesDriverHardAcknowledge")
    @Expose
    private Boolean DoesDriverHardAcknowledge;
    @SerializedName("DriverAck")
    @Expose
    private Boolean DriverAck;
    @SerializedName("Adjustments")
    @Expose
    private List<Adjustment> adjustments;
    @SerializedName("WaitingTotal")
    @Expose
    private Double WaitingTotal;
    @SerializedName("Extras")
    @Expose
    private List<BookingExtras> extras;
    @SerializedName("EstimatedDuration")
    @Expose
    private String EstimatedDuration;
    @SerializedName("ClientName")
    @Expose
    private String ClientName;
    @SerializedName("ClientId")
    @Expose
    private String ClientId;
    @SerializedName("WaitingTime")
    @Expose
    private Integer WaitingTime;
    @SerializedName("WaitingTimeInSeconds")
    @Expose
    private Integer WaitingTimeInSeconds;
    @SerializedName("TaxAmount")
    @Expose
    private Double TaxAmount;
    @SerializedName("PricingMode")
    @Expose
    private String PricingMode;
    @SerializedName("BookingTags")
    @Expose
    private List<BookingTags> BookingTags;
    @SerializedName("WaitingCost")
    @Expose
    private Float WaitingCost;
    @SerializedName("WaitingTax")
    @Expose
    private Double WaitingTax;
    @SerializedName("CardPaymentStatus")
    @Expose
    private String CardPaymentStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getBookedDateTime() {
        return bookedDateTime;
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

    public Boolean getLanraTro() {
        return lanraTro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPassengerNotificationPhone() {
        return passengerNotificationPhone;
    }

    public String getNextStop() {
        return nextStop;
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

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    /**
     * Boxed, and null when the key is absent, so using it directly as a condition throws on
     * unboxing.
     */
    public Boolean getBookingEnRouteAfterAccept() {
        return isBookingEnRouteAfterAccept;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public Boolean getDoesDriverHardAcknowledge() {
        return DoesDriverHardAcknowledge;
    }

    public Boolean getDriverAck() {
        return DriverAck;
    }

    public Integer getBax() {
        return Bax;
    }

    public Integer getPax() {
        return Pax;
    }

    public Integer getWaitingTime() {
        return WaitingTime;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getClientId() {
        return ClientId;
    }

    public List<Adjustment> getAdjustments() {
        return adjustments;
    }

    public Double getWaitingTotal() {
        return WaitingTotal;
    }

    public List<BookingExtras> getExtras() {
        return extras;
    }

    public List<BookingTags> getBookingTags() {
        return BookingTags;
    }

    public String getPricingMode() {
        return PricingMode;
    }

    /**
     * Returns 0 instead of null when "TaxAmount" was absent, so getTotalAmountWithTaxes can add it
     * without unboxing a null.
     */
    public Double getTaxAmount() {
        if (TaxAmount != null) {
            return TaxAmount;
        }
        return 0D;
    }

    /**
     * Returns 0 instead of null when "WaitingTax" was absent, so getWaitingCostWithTaxes always
     * adds a value for the tax half.
     */
    public Double getWaitingTax() {
        if (WaitingTax != null) {
            return WaitingTax;
        }
        return 0D;
    }

    public String getCardPaymentStatus() {
        return CardPaymentStatus;
    }

    public Integer getWaitingTimeInSeconds() {
        return WaitingTimeInSeconds;
    }

    /**
     * Sums each extra's amount and its tax, counting a null in either as 0; a null or empty list
     * gives 0. For extras of 5.00 with 1.00 tax and 3.00 with null tax, the result is 9.00.
     */
    public Double getExtraAmountWithTaxes() {
        double subTotal = 0d;
        if (!CollectionUtils.isNullOrEmpty(extras)) {
            for (BookingExtras extra : getExtras()) {
                if (extra.getAmount() != null)
                    subTotal = subTotal + extra.getAmount();
                if (extra.getTaxAmount() != null)
                    subTotal = subTotal + extra.getTaxAmount();
            }
        }
        return subTotal;
    }

    /**
     * Same rule as the extras total but over the adjustments, returning a primitive. Two
     * adjustments of 2.00 with 0.40 tax and 1.00 with no tax give 3.40.
     */
    public double getAdjustmentAmountWithTaxes() {
        double subTotal = 0d;
        if (!CollectionUtils.isNullOrEmpty(getAdjustments())) {
            for (Adjustment adjustment : getAdjustments()) {
                if (adjustment.getAmount() != null)
                    subTotal = subTotal + adjustment.getAmount();
                if (adjustment.getTaxAmount() != null)
                    subTotal = subTotal + adjustment.getTaxAmount();
            }
        }
        return subTotal;
    }

    /**
     * Adds the waiting total and the waiting tax, counting a missing total as 0. For WaitingTotal
     * 4.00 and no "WaitingTax" key the result is 4.00.
     */
    public double getWaitingCostWithTaxes() {
        double subTotal = 0d;
        if (getWaitingTotal() != null)
            subTotal = subTotal + getWaitingTotal();
        if (getWaitingTax() != null)
            subTotal = subTotal + getWaitingTax();
        return subTotal;
    }

    /**
     * Adds actual cost, booking tax and the three tax-inclusive sub-totals: cost 20.00, tax 4.00,
     * adjustments 3.40, extras 9.00 and waiting 4.00 give 40.40. ActualCost must be set, since it
     * is unboxed here with no null check.
     */
    public Double getTotalAmountWithTaxes() {
        return getActualCost() + getTaxAmount() + getAdjustmentAmountWithTaxes() + getExtraAmountWithTaxes() + getWaitingCostWithTaxes();
    }

    /**
     * True only for a non-null card status equal to "success" in any letter case; null or any
     * other status counts as not completed.
     */
    public boolean isPaymentCompleted() {
        return CardPaymentStatus != null && CardPaymentStatus.equalsIgnoreCase("success");
    }

    public boolean isEligibleForSumUpPayment() {
        // Matches "Cash" or "Card" exactly and case-sensitively, so "card" or a null payment
        // method gives false.
        return paymentMethod != null && (paymentMethod.equals("Cash") || paymentMethod.equals("Card"));
    }
}
