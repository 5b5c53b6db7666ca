/*
 * Describes a JSON shape in which a Response wraps a status string and a list of Prediction
 * objects. Each Prediction has description, place_id and a nested structured_formatting object of
 * main_text and secondary_text, and every field is nullable, so a missing key gives null.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Prediction(
    @Json(name = "description") val desc: String?,
    @Json(name = "place_id") val placeId: String?,
    @Json(name = "structured_formatting") val structuredFormat: StructuredFormat?
) {

    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "predictions") val predictions: List<Prediction>?,
        @Json(name = "status") val status: String?
    )

    @JsonClass(generateAdapter = true)
    data class StructuredFormat(
        @Json(name = "main_text") val mainText: String?,
        @Json(name = "secondary_text") val secondaryText: String?
    )
}
