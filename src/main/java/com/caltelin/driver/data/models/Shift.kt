package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The driver's shift; [endTime] is when the driver means to stop (ISO date and time), if set. */
class Shift(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "EstimatedShiftEnd") val endTime: String? = null
)
