package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A street-hail booking the driver makes, from the pickup to the drop-off. */
class CreateLanraTroBookingRequest(
    @Json(name = "PickupAddress") val pickupAddress: String,
    @Json(name = "PickupLatitude") val pickupLatitude: Double,
    @Json(name = "PickupLongitude") val pickupLongitude: Double,
    @Json(name = "DropAddress") val dropAddress: String,
    @Json(name = "DropLatitude") val dropLatitude: Double,
    @Json(name = "DropLongitude") val dropLongitude: Double,
    @Json(name = "AsDirected") val asDirected: Boolean = false
) {
    /** A street hail from [address] at [latitude], [longitude]; [asDirected]: the passenger gives the way, no drop-off. */
    constructor(latitude: Double, longitude: Double, address: String, asDirected: Boolean) :
        this(address, latitude, longitude, "", latitude, longitude, asDirected)

    /** The server's answer: the booking made. */
    class Response(@Json(name = "Data") val data: Any? = null)
}
