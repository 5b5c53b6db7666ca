/*
 * Moshi models of an isochrone answer, with generated adapters.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonClass

/** An isochrone answer: polygons of the area reachable in a given time. */
@JsonClass(generateAdapter = true)
data class PolygonResult(
    val polygons: List<Polygon>?
) {

    @JsonClass(generateAdapter = true)
    data class Polygon(
        val geometry: Geometry?
    )

    /**
     * Each polygon holds rings, each ring holds points, and each point is a list of numbers.
     */
    @JsonClass(generateAdapter = true)
    data class Geometry(
        val coordinates: List<List<List<Double>>>?
    )
}
