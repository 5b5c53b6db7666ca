package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A booking's tag, as the server sends it (the older `BookingTags`). */
data class Tag(@Json(name = "Id") val id: String? = null, @Json(name = "Name") val name: String? = null)
