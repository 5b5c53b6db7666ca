/*
 * Reads and writes GoogleDirectionResult.Route.Bounds, a JSON object with two corner points,
 * "northeast" and "southwest". One DirectionLatLng adapter serves both corners, so any change to
 * how a point is parsed affects both corners alike. The keys may arrive in either order and
 * unknown keys are skipped with their values. toJson writes northeast first, then southwest.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
public class GoogleDirectionResult_Route_BoundsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDirectionResult.Route.Bounds>() {
    /**
     * Index 0 selects northeast and index 1 selects southwest in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("northeast", "southwest")

    private val latLngAdapter: JsonAdapter<DirectionLatLng> =
        moshi.adapter<DirectionLatLng>(DirectionLatLng::class.java, emptySet(), "northeast")

    public override fun fromJson(reader: JsonReader): GoogleDirectionResult.Route.Bounds {
        var northeast: DirectionLatLng? = null
        // A corner is left null if its key is missing, so a bounds object of {} yields
        // Bounds(null, null).
        var southwest: DirectionLatLng? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> northeast = latLngAdapter.fromJson(reader)
                1 -> southwest = latLngAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDirectionResult.Route.Bounds(
            northeast = northeast,
            southwest = southwest
        )
    }

    public override fun toJson(writer: JsonWriter, value: GoogleDirectionResult.Route.Bounds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("northeast")
        latLngAdapter.toJson(writer, value.northeast)
        writer.name("southwest")
        latLngAdapter.toJson(writer, value.southwest)
        writer.endObject()
    }

    /**
     * The capacity of 56 is 20 + 1 + 34 + 1 characters.
     */
    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GoogleDirectionResult.Route.Bounds")
        append(')')
    }
}
