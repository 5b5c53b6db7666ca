/*
 * Moshi model of a pool job offered for bidding. Fields marked with @Json come from the named
 * server keys, and the rest are read under their own property names. startTime is parsed through
 * UTCDateTime into an Instant. The nested Status and DriverCommission types carry the small
 * answers about one job: whether it still takes bids, and the driver's pay.
 */
package com.caltelin.driver.data.models

import com.caltelin.driver.network.UTCDateTime
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import org.threeten.bp.Instant

/** A job in the pool that drivers can bid on, as the server sends it. */
class JobPoolBid(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "LocalId") val reference: String? = null,
    @Json(name = "BookedDateTime") @UTCDateTime val startTime: Instant? = null,
    val endTime: Instant? = null,
    @Json(name = "BookingStops") val stops: List<Stop>? = null,
    @Json(name = "DriverNotes") val instructions: String? = null,
    val extras: String? = null,
    val extraItems: List<String>? = null,
    val description: String? = null,
    val bidPrice: Double? = null,
    @Json(name = "Amount") val price: Double? = null,
    @Json(name = "ImageUrl") val attachment: String? = null,
    @Json(name = "PaymentMethod") val payment: String? = null,
    val customer: String? = null,
    val rating: Double? = null,
    val bidAccepted: Boolean? = null,
    /** True when drivers name their own price; else a bid takes the job at its price. */
    @Json(name = "IsAuctionBooking") val auction: Boolean? = null
) {
    /**
     * A stop of a pool job, with its address summary, coordinates and passenger count. Booking
     * reuses it for its own stops, so a change here changes both models.
     */
    class Stop(
        @Json(name = "StopSummary") val address: String? = null,
        @Json(name = "Latitude") val latitude: Double? = null,
        @Json(name = "Longitude") val longitude: Double? = null,
        @Json(name = "Passengers") val passengers: Int? = null
    ) {
        /**
         * A LatLng only when both coordinates are present: latitude 51.5 with a null longitude
         * gives null, so callers must handle a stop with no map point.
         */
        fun latLng(): LatLng? =
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
    }

    /** Whether a job is still open to bids. */
    class Status(@Json(name = "OpenToBid") val openToBid: Boolean? = null)

    /** What the driver would be paid for a job. */
    class DriverCommission(@Json(name = "DriverCommission") val amount: Double? = null)
}
