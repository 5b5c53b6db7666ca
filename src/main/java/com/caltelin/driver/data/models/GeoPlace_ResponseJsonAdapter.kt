/*
 * Reads and writes GeoPlace.Response as a JSON object with the keys "results", a list of GeoPlace
 * items, and "status", a string. The list adapter is built from a parameterized List<GeoPlace>
 * type, so Moshi resolves the element adapter for GeoPlace. Each key that is read is routed by its
 * index in options, and unknown keys are skipped together with their values.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NAME_SHADOWING")
public class GeoPlace_ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoPlace.Response>() {
  /**
   * Order matters here: index 0 feeds results and index 1 feeds status in fromJson below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "status")

  private val resultsAdapter: JsonAdapter<List<GeoPlace>> =
      moshi.adapter<List<GeoPlace>>(Types.newParameterizedType(List::class.java,
      GeoPlace::class.java), emptySet(), "results")

  private val statusAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "status")

  public override fun fromJson(reader: JsonReader): GeoPlace.Response {
    var results: List<GeoPlace>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = resultsAdapter.fromJson(reader)
        1 -> status = statusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appear leave their locals null, so an object such as {"status":"OK"} yields
    // results = null and status = "OK".
    return GeoPlace.Response(
      results = results,
      status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeoPlace.Response?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value.results)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  /**
   * The capacity of 39 matches 20 + 1 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter")
    append('(')
    append("GeoPlace.Response")
    append(')')
  }
}
