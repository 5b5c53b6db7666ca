/*
 * Converts PolygonResult.Geometry to and from a JSON object carrying one "coordinates" key. That
 * value is decoded as three nested lists of numbers by a single adapter built from nested
 * parameterized List types. Unknown keys are skipped while reading, and a missing key leaves
 * coordinates null.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PolygonResult_GeometryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolygonResult.Geometry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  /**
   * Double::class.javaObjectType gives the boxed java.lang.Double, the form a generic type
   * argument needs; for example [[[1.5, 2.5]]] decodes to one list holding one list holding [1.5,
   * 2.5].
   */
  private val coordinatesAdapter: JsonAdapter<List<List<List<Double>>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(),
      "coordinates")

  override fun fromJson(reader: JsonReader): PolygonResult.Geometry {
    var coordinates: List<List<List<Double>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> coordinates = coordinatesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PolygonResult.Geometry(
        coordinates = coordinates
    )
  }

  override fun toJson(writer: JsonWriter, value: PolygonResult.Geometry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PolygonResult.Geometry)"
}
