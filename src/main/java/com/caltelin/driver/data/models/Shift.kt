package com.caltelin.driver.data.models

import com.squareup.moshi.Json
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

/** The driver's shift; [endTime] is when the driver means to stop (ISO date and time), if set. */
class Shift(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "EstimatedShiftEnd") val endTime: String? = null,
    @Json(name = "ShiftStart") val start: String? = null
) {
    /** When the shift began. */
    val startedAt: Instant? get() = start?.let { OffsetDateTime.parse(it).toInstant() }
}
