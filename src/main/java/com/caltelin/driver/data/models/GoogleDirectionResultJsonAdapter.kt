/*
 * Reads and writes the top-level GoogleDirectionResult, a JSON object whose only known key is
 * "routes". The route list is delegated to a List<GoogleDirectionResult.Route> adapter that Moshi
 * builds around the Route adapter. Parsing one response therefore descends through the Route,
 * Bounds, Leg and OverviewPolyline adapters in turn. Unknown top-level keys are skipped along with
 * their values.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NAME_SHADOWING")
public class GoogleDirectionResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDirectionResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("routes")

    private val routesAdapter: JsonAdapter<List<GoogleDirectionResult.Route>> =
        moshi.adapter<List<GoogleDirectionResult.Route>>(Types.newParameterizedType(List::class.java,
            GoogleDirectionResult.Route::class.java), emptySet(), "routes")

    public override fun fromJson(reader: JsonReader): GoogleDirectionResult {
        // Remains null when "routes" is absent; an empty array gives an empty list instead, so
        // callers can tell the two cases apart.
        var routes: List<GoogleDirectionResult.Route>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> routes = routesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDirectionResult(
            routes = routes
        )
    }

    public override fun toJson(writer: JsonWriter, value: GoogleDirectionResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routes")
        routesAdapter.toJson(writer, value.routes)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 20 + 1 + 21 + 1 characters.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GoogleDirectionResult")
        append(')')
    }
}
