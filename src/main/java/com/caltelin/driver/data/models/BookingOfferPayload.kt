package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A booking offered to the driver, as the offer push carries it. */
class BookingOfferPayload(
    @Json(name = "OfferId") val offerId: String? = null,
    @Json(name = "BookingId") val bookingId: String? = null,
    @Json(name = "OfferType") val offerType: String? = null,
    @Json(name = "BookingType") val bookingType: String? = null,
    @Json(name = "LocalId") val localId: Int? = null,
    @Json(name = "BookedDateTime") val bookedDateTime: String? = null,
    @Json(name = "PickupStopSummary") val pickupStopSummary: String? = null,
    @Json(name = "DropoffStopSummary") val dropOffStopSummary: String? = null,
    @Json(name = "EstimatedDistance") val estimatedDistance: Double? = null,
    @Json(name = "VehicleTypeName") val vehicleTypeName: String? = null,
    @Json(name = "DriverCommission") val driverCommission: Double? = null,
    @Json(name = "Expires") val expires: String? = null,
    @Json(name = "OrderCount") val orderCount: Int? = null,
    @Json(name = "ResponseCount") val responseCount: Int? = null,
    @Json(name = "OfferCount") val offerCount: Int? = null,
    @Json(name = "Accepted") var accepted: Boolean? = null
) {
    /** A test offer from the diagnostics page (offer type "Test offer"), as the older payload tells it. */
    fun isTestBooking() = "Test offer".equals(offerType, ignoreCase = true)
}
