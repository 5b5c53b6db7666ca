/*
 * Serializes Prediction.StructuredFormat as a JSON object with "main_text" and "secondary_text"
 * string keys and rebuilds it from one, ignoring any other keys. Both fields go through the same
 * nullable String adapter.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Prediction_StructuredFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Prediction.StructuredFormat>() {
  /**
   * Positions matter: selectName returns 0 for "main_text" and 1 for "secondary_text", and the
   * when branches below rely on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("main_text", "secondary_text")

  private val mainTextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mainText")

  override fun fromJson(reader: JsonReader): Prediction.StructuredFormat {
    var mainText: String? = null
    var secondaryText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mainText = mainTextAdapter.fromJson(reader)
        // Despite its name, mainTextAdapter is just the shared String adapter, and it reads
        // secondary_text too.
        1 -> secondaryText = mainTextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Prediction.StructuredFormat(
        mainText = mainText,
        secondaryText = secondaryText
    )
  }

  override fun toJson(writer: JsonWriter, value: Prediction.StructuredFormat?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main_text")
    mainTextAdapter.toJson(writer, value.mainText)
    writer.name("secondary_text")
    // Both keys are written even when their values are null.
    mainTextAdapter.toJson(writer, value.secondaryText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Prediction.StructuredFormat)"
}
