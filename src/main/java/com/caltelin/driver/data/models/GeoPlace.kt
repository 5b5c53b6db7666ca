/*
 * Moshi models of a place lookup: Response wraps the results and the status string, and each
 * result gives a location and plus codes.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One result of a place-details or geocoding call. */
data class GeoPlace(
    val geometry: Geometry?,
    @Json(name = "plus_code") val zipcode: Zipcode?
) {

    /**
     * The nested types have generated adapters.
     */
    @JsonClass(generateAdapter = true)
    data class Response(
        val results: List<GeoPlace>?,
        val status: String?
    )

    /**
     * The "location" object maps onto DirectionLatLng's lat and lng.
     */
    @JsonClass(generateAdapter = true)
    data class Geometry(
        @Json(name = "location") val latLng: DirectionLatLng?
    )

    @JsonClass(generateAdapter = true)
    data class Zipcode(
        @Json(name = "compound_code") val compoundCode: String?,
        @Json(name = "global_code") val globalCode: String?
    )
}
