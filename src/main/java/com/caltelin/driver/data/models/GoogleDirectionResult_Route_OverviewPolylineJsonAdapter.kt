/*
 * Reads and writes GoogleDirectionResult.Route.OverviewPolyline, a JSON object whose only known
 * key is "points", taken as a single string through Moshi's String adapter. The string is stored
 * as read, with no decoding here, and any other keys are skipped together with their values.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
public class GoogleDirectionResult_Route_OverviewPolylineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDirectionResult.Route.OverviewPolyline>() {
    private val options: JsonReader.Options = JsonReader.Options.of("points")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "points")

    public override fun fromJson(reader: JsonReader): GoogleDirectionResult.Route.OverviewPolyline {
        // Null when "points" is missing; if "points" appears twice, the second string replaces the
        // first.
        var points: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> points = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDirectionResult.Route.OverviewPolyline(
            points = points
        )
    }

    /**
     * Always writes the "points" name, even when points is null; how a null value is then written
     * is left to stringAdapter and the writer.
     */
    public override fun toJson(writer: JsonWriter, value: GoogleDirectionResult.Route.OverviewPolyline?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("points")
        stringAdapter.toJson(writer, value.points)
        writer.endObject()
    }

    /**
     * The capacity of 66 is 20 + 1 + 44 + 1 characters.
     */
    public override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GoogleDirectionResult.Route.OverviewPolyline")
        append(')')
    }
}
