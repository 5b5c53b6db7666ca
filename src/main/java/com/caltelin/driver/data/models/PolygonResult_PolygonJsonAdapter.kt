/*
 * Maps PolygonResult.Polygon to and from a JSON object whose single known key "geometry" holds a
 * nested object, which is handed to the adapter Moshi supplies for PolygonResult.Geometry. Other
 * keys are read past and dropped, so they do not survive a read-then-write round trip.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PolygonResult_PolygonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolygonResult.Polygon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geometry")

  private val geometryAdapter: JsonAdapter<PolygonResult.Geometry?> =
      moshi.adapter(PolygonResult.Geometry::class.java, emptySet(), "geometry")

  override fun fromJson(reader: JsonReader): PolygonResult.Polygon {
    var geometry: PolygonResult.Geometry? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> geometry = geometryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PolygonResult.Polygon(
        geometry = geometry
    )
  }

  override fun toJson(writer: JsonWriter, value: PolygonResult.Polygon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geometry")
    geometryAdapter.toJson(writer, value.geometry)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PolygonResult.Polygon)"
}
