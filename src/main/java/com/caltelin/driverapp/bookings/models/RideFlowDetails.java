/*
 * Holds one booking's ride details for Gson, with keys fixed by @SerializedName, and is
 * Serializable. Instances come from Gson, from the empty constructor plus setters, or from one of
 * two copy constructors that read a BookingDetails or a BookingsResponse, and the two sources fill
 * different subsets of fields. The helper methods at the end read only this object's own fields:
 * two sum money and tax across base cost, adjustments, extras and waiting charges, two turn the
 * stop list into pickup and drop labels, and one tests the card payment status.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RideFlowDetails implements Serializable {

    /**
     * Leaves every field at its default, null for object fields and 0 for currentInProgressStop;
     * Gson can use this constructor when it builds an instance from JSON.
     */
    public RideFlowDetails() {
    }

    /**
     * Assigns 31 fields from the BookingDetails getters; currentInProgressStop stays 0 and
     * WaitingCost and BookingTags stay null. Stops, adjustments and extras are taken as the
     * getters return them, so the totals below reflect whatever adjustments, extras and waiting
     * charges the source carried.
     */
    public RideFlowDetails(BookingDetails bookingsResponse) {
        this.id = bookingsResponse.getId();
        this.actualCost = bookingsResponse.getActualCost();
        this.taxAmount = bookingsResponse.getTaxAmount();
        this.asDirected = bookingsResponse.getAsDirected();
        this.bookedDateTime = bookingsResponse.getBookedDateTime();
        this.bookingStatus = bookingsResponse.getBookingStatus();
        this.bookingStops = bookingsResponse.getBookingStops();
        this.driverNotes = bookingsResponse.getDriverNotes();
        this.driverCommission = bookingsResponse.getDriverCommission();
        this.estimatedDistance = bookingsResponse.getEstimatedDistance();
        this.flightInfo = bookingsResponse.getFlightInfo();
        this.imageUrl = bookingsResponse.getImageUrl();
        this.JobClearDateTime = bookingsResponse.getJobClearDateTime();
        this.localId = bookingsResponse.getLocalId();
        this.signatureRequired = bookingsResponse.getSignatureRequired();
        this.paymentMethod = bookingsResponse.getPaymentMethod();
        this.tenantId = bookingsResponse.getTenantId();
        this.nextStop = bookingsResponse.getNextStop();
        this.passengerSignatureImageUrl = bookingsResponse.getPassengerSignatureImageUrl();
        this.passenger = bookingsResponse.getPassenger();
        this.passengerNotificationPhone = bookingsResponse.getPassengerNotificationPhone();
        this.lanraTro = bookingsResponse.getLanraTro();
        this.isBookingEnRouteAfterAccept = bookingsResponse.getBookingEnRouteAfterAccept();
        this.adjustments = bookingsResponse.getAdjustments();
        this.WaitingTotal = bookingsResponse.getWaitingTotal();
        this.extras = bookingsResponse.getExtras();
        this.WaitingTime = bookingsResponse.getWaitingTime();
        this.WaitingTax = bookingsResponse.getWaitingTax();
        this.WaitingTimeInSeconds = bookingsResponse.getWaitingTimeInSeconds();
        this.ClientId = bookingsResponse.getClientId();
        this.CardPaymentStatus = bookingsResponse.getCardPaymentStatus();
    }

    /**
     * Assigns only 18 fields from the BookingsResponse getters, including BookingTags but not
     * taxAmount, adjustments, extras, passenger, nextStop, card status or any waiting field, which
     * all stay null. For such an object getTotalAmountWithTaxes reduces to actualCost, so 20.0
     * stays 20.0, getTotalTaxes returns 0.0, and isPaymentCompleted returns false.
     */
    public RideFlowDetails(BookingsResponse bookingsResponse) {
        this.id = bookingsResponse.getId();
        this.actualCost = bookingsResponse.getActualCost();
        this.asDirected = bookingsResponse.getAsDirected();
        this.bookedDateTime = bookingsResponse.getBookedDateTime();
        this.bookingStatus = bookingsResponse.getBookingStatus();
        this.bookingStops = bookingsResponse.getBookingStops();
        this.driverNotes = bookingsResponse.getDriverNotes();
        this.estimatedDistance = bookingsResponse.getEstimatedDistance();
        this.driverCommission = bookingsResponse.getDriverCommission();
        this.flightInfo = bookingsResponse.getFlightInfo();
        this.imageUrl = bookingsResponse.getImageUrl();
        this.JobClearDateTime = bookingsResponse.getJobClearDateTime();
        this.localId = bookingsResponse.getLocalId();
        this.signatureRequired = bookingsResponse.getSignatureRequired();
        this.paymentMethod = bookingsResponse.getPaymentMethod();
        this.tenantId = bookingsResponse.getTenantId();
        this.BookingTags = bookingsResponse.getBookingTags();
        this.passengerSignatureImageUrl = bookingsResponse.getPassengerSignatureImageUrl();
    }

    /**
     * Set only from BookingDetails, Gson or its setter; the BookingsResponse constructor leaves it
     * null.
     */
    @SerializedName("LanraTro")
    @Expose
    private Boolean lanraTro;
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
    @SerializedName("PaymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("BookedDateTime")
    @Expose
    private String bookedDateTime;
    @SerializedName("AsDirected")
    @Expose
    private Boolean asDirected;
    @SerializedName("EstimatedDistance")
    @Expose
    private Double estimatedDistance;
    /**
     * Typed Object, so Gson fills it with whatever JSON value arrives, such as a String for a
     * string or a map for an object, and readers must check its type.
     */
    @SerializedName("DriverNotes")
    @Expose
    private Object driverNotes;
    @SerializedName("ActualCost")
    @Expose
    private Double actualCost;
    /**
     * May be null, as when copied from BookingsResponse; both total methods treat null here as
     * zero, unlike the other tax parts they add.
     */
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount;
    @SerializedName("DriverCommission")
    @Expose
    private Double driverCommission;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("JobClearDateTime")
    @Expose
    private String JobClearDateTime;
    @SerializedName("FlightInfo")
    @Expose
    private FlightInfo flightInfo;
    /**
     * Starts null and stays null when the JSON has no BookingStops key; getPickupLocationName and
     * getDropLocationName check for null before indexing.
     */
    @SerializedName("BookingStops")
    @Expose
    private List<BookingStop> bookingStops = null;
    @SerializedName("PassengerNotificationPhone")
    @Expose
    private String passengerNotificationPhone;
    @SerializedName("NextStop")
    @Expose
    private String nextStop;
    @SerializedName("PassengerSignatureImageUrl")
    @Expose
    private String passengerSignatureImageUrl;
    @SerializedName("SignatureRequired")
    @Expose
    private Boolean signatureRequired;
    @SerializedName("Passenger")
    @Expose
    private Passenger passenger;
    /**
     * Primitive, so it reads 0 when the JSON lacks the key or an instance comes from either copy
     * constructor; its JSON key is camel-case, unlike the PascalCase keys around it.
     */
    @SerializedName("currentInProgressStop")
    @Expose
    private int currentInProgressStop;
    /**
     * The accessors drop the leading "is" and are named getBookingEnRouteAfterAccept and
     * setBookingEnRouteAfterAccept, while Gson maps this field by its IsBookingEnRouteAfterAccept
     * key.
     */
    @SerializedName("IsBookingEnRouteAfterAccept")
    @Expose
    private Boolean isBookingEnRouteAfterAccept;
    @SerializedName("Adjustments")
    @Expose
    private List<Adjustment> adjustments = null;
    @SerializedName("WaitingTotal")
    @Expose
    private Double WaitingTotal;
    @SerializedName("Extras")
    @Expose
    private List<BookingExtras> extras = null;
    /**
     * Set only by Gson or setWaitingCost: neither copy constructor fills it and neither total
     * method reads it, since both use WaitingTotal and WaitingTax instead.
     */
    @SerializedName("WaitingCost")
    @Expose
    private Double WaitingCost;
    @SerializedName("WaitingTax")
    @Expose
    private Double WaitingTax;
    @SerializedName("WaitingTime")
    @Expose
    private Integer WaitingTime;
    @SerializedName("WaitingTimeInSeconds")
    @Expose
    private Integer WaitingTimeInSeconds;
    @SerializedName("ClientId")
    @Expose
    private String ClientId;
    @SerializedName("CardPaymentStatus")
    @Expose
    private String CardPaymentStatus;
    /**
     * Filled only from BookingsResponse, Gson or the setter; the name also names the element type,
     * and in expressions inside this class it resolves to the field.
     */
    @SerializedName("BookingTags")
    @Expose
    private List<BookingTags> BookingTags;

    public Boolean getLanraTro() {
        return lanraTro;
    }

    public void setLanraTro(Boolean lanraTro) {
        this.lanraTro = lanraTro;
    }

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

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getBookedDateTime() {
        return bookedDateTime;
    }

    public void setBookedDateTime(String bookedDateTime) {
        this.bookedDateTime = bookedDateTime;
    }

    public Boolean getAsDirected() {
        return asDirected;
    }

    public void setAsDirected(Boolean asDirected) {
        this.asDirected = asDirected;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(Double estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public Object getDriverNotes() {
        return driverNotes;
    }

    public void setDriverNotes(Object driverNotes) {
        this.driverNotes = driverNotes;
    }

    public Double getActualCost() {
        return actualCost;
    }

    public void setActualCost(Double actualCost) {
        this.actualCost = actualCost;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getDriverCommission() {
        return driverCommission;
    }

    public void setDriverCommission(Double driverCommission) {
        this.driverCommission = driverCommission;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getJobClearDateTime() {
        return JobClearDateTime;
    }

    public void setJobClearDateTime(String jobClearDateTime) {
        JobClearDateTime = jobClearDateTime;
    }

    public FlightInfo getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(FlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }

    public List<BookingStop> getBookingStops() {
        return bookingStops;
    }

    public void setBookingStops(List<BookingStop> bookingStops) {
        this.bookingStops = bookingStops;
    }

    public String getPassengerNotificationPhone() {
        return passengerNotificationPhone;
    }

    public void setPassengerNotificationPhone(String passengerNotificationPhone) {
        this.passengerNotificationPhone = passengerNotificationPhone;
    }

    public String getNextStop() {
        return nextStop;
    }

    public void setNextStop(String nextStop) {
        this.nextStop = nextStop;
    }

    public String getPassengerSignatureImageUrl() {
        return passengerSignatureImageUrl;
    }

    public void setPassengerSignatureImageUrl(String passengerSignatureImageUrl) {
        this.passengerSignatureImageUrl = passengerSignatureImageUrl;
    }

    public Boolean getSignatureRequired() {
        return signatureRequired;
    }

    public void setSignatureRequired(Boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public int getCurrentInProgressStop() {
        return currentInProgressStop;
    }

    public void setCurrentInProgressStop(int currentInProgressStop) {
        this.currentInProgressStop = currentInProgressStop;
    }

    public Boolean getBookingEnRouteAfterAccept() {
        return isBookingEnRouteAfterAccept;
    }

    public void setBookingEnRouteAfterAccept(Boolean bookingEnRouteAfterAccept) {
        isBookingEnRouteAfterAccept = bookingEnRouteAfterAccept;
    }

    public List<Adjustment> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(List<Adjustment> adjustments) {
        this.adjustments = adjustments;
    }

    public Double getWaitingTotal() {
        return WaitingTotal;
    }

    public void setWaitingTotal(Double waitingTotal) {
        WaitingTotal = waitingTotal;
    }

    public List<BookingExtras> getExtras() {
        return extras;
    }

    public void setExtras(List<BookingExtras> extras) {
        this.extras = extras;
    }

    public Double getWaitingCost() {
        return WaitingCost;
    }

    public void setWaitingCost(Double waitingCost) {
        WaitingCost = waitingCost;
    }

    public Double getWaitingTax() {
        return WaitingTax;
    }

    public void setWaitingTax(Double waitingTax) {
        WaitingTax = waitingTax;
    }

    public Integer getWaitingTime() {
        return WaitingTime;
    }

    public void setWaitingTime(Integer waitingTime) {
        WaitingTime = waitingTime;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public List<BookingTags> getBookingTags() {
        return BookingTags;
    }

    public void setBookingTags(List<BookingTags> bookingTags) {
        BookingTags = bookingTags;
    }

    public String getCardPaymentStatus() {
        return CardPaymentStatus;
    }

    public void setCardPaymentStatus(String cardPaymentStatus) {
        CardPaymentStatus = cardPaymentStatus;
    }

    public Integer getWaitingTimeInSeconds() {
        return WaitingTimeInSeconds;
    }

    public void setWaitingTimeInSeconds(Integer waitingTimeInSeconds) {
        WaitingTimeInSeconds = waitingTimeInSeconds;
    }

    /**
     * Adds actualCost and taxAmount, then amount plus tax of each adjustment and each extra, then
     * WaitingTotal plus WaitingTax, and boxes the sum. Example: actualCost 20, taxAmount 4, one
     * adjustment of 5 with tax 1, no extras, WaitingTotal 3 with WaitingTax 0.5 gives 20 + 4 + 6 +
     * 3.5 = 33.5.
     */
    public Double getTotalAmountWithTaxes() {
        // Auto-unboxing throws NullPointerException if actualCost is null. A null taxAmount, as
        // for objects built from BookingsResponse, counts as zero.
        double total = getActualCost() + (getTaxAmount() != null ? getTaxAmount() : 0d);
        // A null or empty list adds nothing; the same holds for extras below.
        if (getAdjustments() != null && !getAdjustments().isEmpty()) {
            for (Adjustment adjustment : getAdjustments()) {
                total += adjustment.getAmount() + adjustment.getTaxAmount();
            }
        }
        if (getExtras() != null && !getExtras().isEmpty()) {
            for (BookingExtras extras : getExtras()) {
                total += extras.getAmount() + extras.getTaxAmount();
            }
        }
        // WaitingTax is only read when WaitingTotal is set, and then it is unboxed, so it must be
        // non-null too; a null WaitingTotal skips both even if WaitingTax holds a value.
        if (getWaitingTotal() != null) {
            total = total + (getWaitingTotal() + getWaitingTax());
        }
        return total;
    }

    /**
     * Uses the same tax parts as getTotalAmountWithTaxes, so this total should be kept in step
     * with it. A null taxAmount counts as zero here too.
     */
    public Double getTotalTaxes() {
        // With the numbers from the example above this starts at 4, adds the adjustment's 1 and
        // the waiting tax 0.5, and returns 5.5, the tax share of the 33.5 total.
        double taxes = getTaxAmount() != null ? getTaxAmount() : 0d;
        if (getAdjustments() != null && !getAdjustments().isEmpty()) {
            for (Adjustment adjustment : getAdjustments()) {
                taxes = taxes + adjustment.getTaxAmount();
            }
        }
        if (getExtras() != null && !getExtras().isEmpty()) {
            for (BookingExtras extras : getExtras()) {
                taxes = taxes + extras.getTaxAmount();
            }
        }
        // As in the total, a set WaitingTotal requires a non-null WaitingTax because of unboxing,
        // and the waiting amount itself is not added because only tax parts count here.
        if (getWaitingTotal() != null) {
            taxes = taxes + getWaitingTax();
        }
        return taxes;
    }
    /**
     * Takes the first stop's summary, so a one-stop booking returns that stop; with a null or
     * empty stop list it returns an empty string rather than null.
     */
    public String getPickupLocationName() {
        if (getBookingStops() != null && !getBookingStops().isEmpty()) {
            return getBookingStops().get(0).getStopSummary();
        } else {
            return "";
        }
    }

    /**
     * Needs at least two stops and then returns the last one's summary: with three stops size is 3
     * and get(2) is read. With zero or one stop, or a null list, it returns the fixed text As
     * Directed.
     */
    public String getDropLocationName() {
        if (getBookingStops() != null && !getBookingStops().isEmpty() && getBookingStops().size() > 1) {
            int index = getBookingStops().size();
            return getBookingStops().get(index - 1).getStopSummary();
        } else {
            return "As Directed";
        }
    }

    /**
     * True only when CardPaymentStatus equals success in any letter case, such as SUCCESS or
     * Success; a null status or any other value, including a padded one like " success", gives
     * false.
     */
    public boolean isPaymentCompleted() {
        boolean isComplete=false;
        if (getCardPaymentStatus() != null) {
            if (getCardPaymentStatus().equalsIgnoreCase("success"))
                isComplete=true;
        }
        return isComplete;
    }
}
