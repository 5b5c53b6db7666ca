/*
 * Reads and writes GoogleDirectionResult.Route.Leg, which has four known JSON keys. distance and
 * duration go through a shared DirectionLabel adapter. end_location and start_location go through
 * a shared DirectionLatLng adapter and become the camel-case properties endLocation and
 * startLocation. The loop in fromJson accepts the keys in any order and skips unknown ones, and
 * toJson writes all four names in the order of the options list.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
public class GoogleDirectionResult_Route_LegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDirectionResult.Route.Leg>() {
    /**
     * Indices 0 to 3 follow this order: 0 distance, 1 duration, 2 end_location, 3 start_location.
     * The when branches and the names written in toJson must match it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("distance", "duration", "end_location", "start_location")

    private val labelAdapter: JsonAdapter<DirectionLabel> =
        moshi.adapter<DirectionLabel>(DirectionLabel::class.java, emptySet(), "distance")

    private val latLngAdapter: JsonAdapter<DirectionLatLng> =
        moshi.adapter<DirectionLatLng>(DirectionLatLng::class.java, emptySet(), "endLocation")

    public override fun fromJson(reader: JsonReader): GoogleDirectionResult.Route.Leg {
        // All four locals start null, so a leg object that carries only "distance" yields null for
        // duration, endLocation and startLocation.
        var distance: DirectionLabel? = null
        var duration: DirectionLabel? = null
        var endLocation: DirectionLatLng? = null
        var startLocation: DirectionLatLng? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> distance = labelAdapter.fromJson(reader)
                1 -> duration = labelAdapter.fromJson(reader)
                2 -> endLocation = latLngAdapter.fromJson(reader)
                3 -> startLocation = latLngAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDirectionResult.Route.Leg(
            distance = distance,
            duration = duration,
            endLocation = endLocation,
            startLocation = startLocation
        )
    }

    public override fun toJson(writer: JsonWriter, value: GoogleDirectionResult.Route.Leg?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        labelAdapter.toJson(writer, value.distance)
        writer.name("duration")
        labelAdapter.toJson(writer, value.duration)
        writer.name("end_location")
        latLngAdapter.toJson(writer, value.endLocation)
        writer.name("start_location")
        latLngAdapter.toJson(writer, value.startLocation)
        writer.endObject()
    }

    /**
     * The capacity of 53 is 20 + 1 + 31 + 1 characters.
     */
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GoogleDirectionResult.Route.Leg")
        append(')')
    }
}
