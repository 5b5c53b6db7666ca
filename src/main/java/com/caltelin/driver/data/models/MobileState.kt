package com.caltelin.driver.data.models

import app.model.LoadStateKind
import com.squareup.moshi.Json

/** The driver's state on the server. */
class MobileState(
    @Json(name = "DriverStatus") val status: LoadStateKind? = null,
    @Json(name = "CurrentBooking") val booking: Booking? = null
) {
    fun isOffline() = status == LoadStateKind.OFFLINE

    /** A driver on a job has the meter running. */
    fun isMeterRunning() = status == LoadStateKind.ON_JOB
}
