/*
 * Reads and writes one GoogleDirectionResult.Route, mapping the JSON keys "bounds", "legs" and
 * "overview_polyline" to the properties bounds, legs and overviewPolyline. Each value is handed to
 * its own adapter from Moshi: one for the Bounds object, one for a List<Leg> built with
 * Types.newParameterizedType, and one for the OverviewPolyline object. fromJson takes the keys in
 * whatever order they arrive and keeps the last value of a repeated key. toJson always writes all
 * three names in the fixed order bounds, legs, overview_polyline.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NAME_SHADOWING")
public class GoogleDirectionResult_RouteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDirectionResult.Route>() {
    /**
     * Positions 0, 1 and 2 here are the cases in fromJson. "overview_polyline" is the snake_case
     * JSON name for overviewPolyline, and toJson must write the same spelling.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bounds", "legs", "overview_polyline")

    private val boundsAdapter: JsonAdapter<GoogleDirectionResult.Route.Bounds> =
        moshi.adapter<GoogleDirectionResult.Route.Bounds>(GoogleDirectionResult.Route.Bounds::class.java,
            emptySet(), "bounds")

    private val legsAdapter: JsonAdapter<List<GoogleDirectionResult.Route.Leg>> =
        moshi.adapter<List<GoogleDirectionResult.Route.Leg>>(Types.newParameterizedType(List::class.java,
            GoogleDirectionResult.Route.Leg::class.java), emptySet(), "legs")

    private val overviewPolylineAdapter: JsonAdapter<GoogleDirectionResult.Route.OverviewPolyline> =
        moshi.adapter<GoogleDirectionResult.Route.OverviewPolyline>(GoogleDirectionResult.Route.OverviewPolyline::class.java,
            emptySet(), "overviewPolyline")

    public override fun fromJson(reader: JsonReader): GoogleDirectionResult.Route {
        var bounds: GoogleDirectionResult.Route.Bounds? = null
        // Stays null when the route has no "legs" key, which is different from "legs": [], which
        // gives an empty list.
        var legs: List<GoogleDirectionResult.Route.Leg>? = null
        var overviewPolyline: GoogleDirectionResult.Route.OverviewPolyline? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bounds = boundsAdapter.fromJson(reader)
                1 -> legs = legsAdapter.fromJson(reader)
                2 -> overviewPolyline = overviewPolylineAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDirectionResult.Route(
            bounds = bounds,
            legs = legs,
            overviewPolyline = overviewPolyline
        )
    }

    public override fun toJson(writer: JsonWriter, value: GoogleDirectionResult.Route?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bounds")
        boundsAdapter.toJson(writer, value.bounds)
        writer.name("legs")
        legsAdapter.toJson(writer, value.legs)
        writer.name("overview_polyline")
        overviewPolylineAdapter.toJson(writer, value.overviewPolyline)
        writer.endObject()
    }

    /**
     * The capacity of 49 is 20 + 1 + 27 + 1 characters.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GoogleDirectionResult.Route")
        append(')')
    }
}
