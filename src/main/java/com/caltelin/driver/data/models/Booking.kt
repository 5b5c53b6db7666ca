package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** Server model; its fields come in with the screens that read them. */
class Booking(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "BookingStatus") val status: app.model.BookingStatus? = null,
    @Json(name = "LocalId") val localId: Int? = null,
    @Json(name = "BookedDateTime") val bookedDateTime: String? = null,
    @Json(name = "BookingStops") val stops: List<Stop>? = null,
    @Json(name = "PaymentMethod") val paymentMode: app.model.Avatar? = null,
    @Json(name = "Passenger") val passenger: Passenger? = null,
    @Json(name = "DriverAck") val driverAck: Boolean? = null,
    @Json(name = "DoesDriverHardAcknowledge") val doesDriverHardAcknowledge: Boolean? = null,
    @Json(name = "SignatureRequired") val signatureRequired: Boolean? = null
) {
    /** Whether the driver may start the ride now. */
    class Start(@Json(name = "CanStart") val canStart: Boolean? = null)

    class Stop(@Json(name = "StopSummary") val summary: String? = null)

    class Passenger(@Json(name = "Firstname") val firstName: String? = null, @Json(name = "Surname") val surname: String? = null)
}
