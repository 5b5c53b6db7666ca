package com.caltelin.driver.data.models

import com.caltelin.driver.network.UTCDateTime
import com.squareup.moshi.Json
import org.threeten.bp.Instant

/** Server model; its fields come in with the screens that read them. */
class Booking(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "BookingStatus") val status: app.model.BookingStatus? = null,
    // The booking lists' fields (area C).
    @Json(name = "LocalId") val reference: String? = null,
    @Json(name = "BookedDateTime") @UTCDateTime val bookedAt: Instant? = null,
    @Json(name = "BookingStops") val stops: List<JobPoolBid.Stop>? = null,
    @Json(name = "Amount") val price: Double? = null
) {
    class Start
}
