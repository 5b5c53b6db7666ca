package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** Server model; its fields come in with the screens that read them. */
class Booking(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "BookingStatus") val status: app.model.BookingStatus? = null
) {
    class Start
}
