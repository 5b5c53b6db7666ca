/*
 * Maps the JSON keys _id, DriverId and Body onto the nullable Kotlin properties id, driverId and
 * body.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickMessages(
    @Json(name = "_id")val id: String?,
    @Json(name = "DriverId")val driverId: String?,
    @Json(name = "Body") val body: String?
)
