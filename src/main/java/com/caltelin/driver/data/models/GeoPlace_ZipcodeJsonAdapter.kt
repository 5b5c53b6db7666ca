/*
 * Reads and writes GeoPlace.Zipcode, mapping the JSON keys "compound_code" and "global_code" to
 * the camel-case properties compoundCode and globalCode. Because both fields are strings, one
 * String adapter serves both. Unknown keys are skipped, and a missing key leaves its property
 * null.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
public class GeoPlace_ZipcodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoPlace.Zipcode>() {
  /**
   * Index 0 is compound_code and index 1 is global_code. The when branches in fromJson rely on
   * this order, and toJson writes the same two names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("compound_code", "global_code")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "compoundCode")

  public override fun fromJson(reader: JsonReader): GeoPlace.Zipcode {
    var compoundCode: String? = null
    var globalCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> compoundCode = stringAdapter.fromJson(reader)
        1 -> globalCode = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeoPlace.Zipcode(
      compoundCode = compoundCode,
      globalCode = globalCode
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeoPlace.Zipcode?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("compound_code")
    stringAdapter.toJson(writer, value.compoundCode)
    writer.name("global_code")
    stringAdapter.toJson(writer, value.globalCode)
    writer.endObject()
  }

  /**
   * The capacity of 38 is 20 + 1 + 16 + 1 characters.
   */
  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter")
    append('(')
    append("GeoPlace.Zipcode")
    append(')')
  }
}
