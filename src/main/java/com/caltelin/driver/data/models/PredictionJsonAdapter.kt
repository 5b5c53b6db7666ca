/*
 * Turns one Prediction into a JSON object with keys "description", "place_id" and
 * "structured_formatting" and back, matching keys through a precomputed options table. The nested
 * object goes to the adapter Moshi resolves for StructuredFormat. Each field starts null and is
 * set only when its key is read, so absent keys stay null and a repeated key keeps its last value.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PredictionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Prediction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "place_id",
      "structured_formatting")

  /**
   * This one String adapter serves both desc and placeId, since both are nullable strings.
   */
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "desc")

  private val structuredFormatAdapter: JsonAdapter<Prediction.StructuredFormat?> =
      moshi.adapter(Prediction.StructuredFormat::class.java, emptySet(), "structuredFormat")

  override fun fromJson(reader: JsonReader): Prediction {
    var description: String? = null
    var placeId: String? = null
    var structuredFormat: Prediction.StructuredFormat? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = descriptionAdapter.fromJson(reader)
        // Index 1 is "place_id", second in the options table, so reordering Options.of would send
        // values to the wrong field.
        1 -> placeId = descriptionAdapter.fromJson(reader)
        2 -> structuredFormat = structuredFormatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Prediction(
        desc = description,
        placeId = placeId,
        structuredFormat = structuredFormat
    )
  }

  override fun toJson(writer: JsonWriter, value: Prediction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value.desc)
    writer.name("place_id")
    descriptionAdapter.toJson(writer, value.placeId)
    writer.name("structured_formatting")
    structuredFormatAdapter.toJson(writer, value.structuredFormat)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Prediction)"
}
