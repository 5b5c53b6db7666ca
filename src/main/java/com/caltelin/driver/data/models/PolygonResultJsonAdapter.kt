/*
 * Reads and writes a PolygonResult as a JSON object whose only recognized key is "polygons",
 * passing the array to a list adapter from Moshi, which in turn resolves the adapter for each
 * PolygonResult.Polygon. Reading skips extra keys, and writing always emits the single key.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PolygonResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolygonResult>() {
  /**
   * Index 0 here is what selectName returns for "polygons"; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("polygons")

  private val polygonsAdapter: JsonAdapter<List<PolygonResult.Polygon>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PolygonResult.Polygon::class.java),
      emptySet(), "polygons")

  override fun fromJson(reader: JsonReader): PolygonResult {
    var polygons: List<PolygonResult.Polygon>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "polygons" key overwrites the earlier list; if the key never appears, the
        // result holds null.
        0 -> polygons = polygonsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PolygonResult(
        polygons = polygons
    )
  }

  override fun toJson(writer: JsonWriter, value: PolygonResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("polygons")
    polygonsAdapter.toJson(writer, value.polygons)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PolygonResult)"
}
