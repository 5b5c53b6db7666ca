/*
 * Moshi model of one booking from the server. Every field is nullable with a default, so keys the
 * server leaves out stay null. bookedAt is read through the UTCDateTime qualifier into an Instant,
 * and stops reuse the pool job's Stop type.
 */
package com.caltelin.driver.data.models

import com.caltelin.driver.network.UTCDateTime
import com.squareup.moshi.Json
import org.threeten.bp.Instant

/** Server model; its fields come in with the screens that read them. */
class Booking(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "BookingStatus") val status: app.model.BookingStatus? = null,
    @Json(name = "LocalId") val reference: String? = null,
    @Json(name = "BookedDateTime") @UTCDateTime val bookedAt: Instant? = null,
    @Json(name = "BookingStops") val stops: List<JobPoolBid.Stop>? = null,
    @Json(name = "Amount") val price: Double? = null,
    @Json(name = "PaymentMethod") val paymentMode: app.model.Avatar? = null,
    @Json(name = "Passenger") val passenger: Passenger? = null,
    @Json(name = "DriverAck") val driverAck: Boolean? = null,
    @Json(name = "DoesDriverHardAcknowledge") val doesDriverHardAcknowledge: Boolean? = null,
    @Json(name = "SignatureRequired") val signatureRequired: Boolean? = null
) {
    /** Whether the driver may start the ride now. */
    class Start(@Json(name = "CanStart") val canStart: Boolean? = null)

    /**
     * Either name part may be null; the server's Firstname and Surname keys map here.
     */
    class Passenger(@Json(name = "Firstname") val firstName: String? = null, @Json(name = "Surname") val surname: String? = null)
}
