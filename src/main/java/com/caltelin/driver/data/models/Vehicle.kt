package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** One of the driver's vehicles. */
class Vehicle(
    @Json(name = "Id") val id: String,
    @Json(name = "Registration") val registration: String? = null
)
