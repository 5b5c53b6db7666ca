/*
 * Reads and writes GeoPlace.Geometry as a JSON object with a single known key, "location", whose
 * value goes through the DirectionLatLng adapter taken from the supplied Moshi. Reading accepts
 * unknown keys and skips them, while writing always emits exactly the one key.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
public class GeoPlace_GeometryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoPlace.Geometry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val latLngAdapter: JsonAdapter<DirectionLatLng> =
      moshi.adapter<DirectionLatLng>(DirectionLatLng::class.java, emptySet(), "latLng")

  public override fun fromJson(reader: JsonReader): GeoPlace.Geometry {
    // Stays null when the object has no "location" key, and a repeated "location" key overwrites
    // the earlier value.
    var latLng: DirectionLatLng? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latLng = latLngAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeoPlace.Geometry(
      latLng = latLng
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeoPlace.Geometry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    latLngAdapter.toJson(writer, value.latLng)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals the result's length: 20 for "GeneratedJsonAdapter", 1 for each
   * parenthesis and 17 for "GeoPlace.Geometry".
   */
  public override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter")
    append('(')
    append("GeoPlace.Geometry")
    append(')')
  }
}
