package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A tag the office gives a driver (shown on the account page). */
data class Tag(
    @Json(name = "Id") val id: String? = null,
    @Json(name = "Name") val name: String? = null
)
