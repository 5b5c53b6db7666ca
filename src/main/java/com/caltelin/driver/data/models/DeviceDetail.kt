package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A device registered for the driver's push messages. */
data class DeviceDetail(
    @Json(name = "Id") val id: String? = null
)
