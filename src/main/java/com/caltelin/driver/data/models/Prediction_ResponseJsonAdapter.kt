/*
 * Reads and writes Prediction.Response as a JSON object holding a "predictions" array and a
 * "status" string. The array goes through a list adapter whose element adapter is Moshi's adapter
 * for Prediction, so each element is parsed by that class's own rules, while status uses a plain
 * nullable String adapter.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Prediction_ResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Prediction.Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("predictions", "status")

  private val predictionsAdapter: JsonAdapter<List<Prediction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Prediction::class.java), emptySet(),
      "predictions")

  private val statusAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun fromJson(reader: JsonReader): Prediction.Response {
    var predictions: List<Prediction>? = null
    var status: String? = null
    // Keys may arrive in any order; the loop matches each one against options and fills the
    // matching local until the object closes.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> predictions = predictionsAdapter.fromJson(reader)
        1 -> status = statusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Prediction.Response(
        predictions = predictions,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: Prediction.Response?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writing emits predictions before status, whatever order they were read in.
    writer.beginObject()
    writer.name("predictions")
    predictionsAdapter.toJson(writer, value.predictions)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Prediction.Response)"
}
