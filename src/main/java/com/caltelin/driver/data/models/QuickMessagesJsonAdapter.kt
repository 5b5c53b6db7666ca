/*
 * Converts QuickMessages to and from a JSON object keyed "_id", "DriverId" and "Body", with all
 * three read and written through one shared nullable String adapter. Reading walks the object's
 * keys once, assigning by index and skipping others, and writing emits the three keys in a fixed
 * order.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QuickMessagesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuickMessages>() {
  /**
   * Matching is by exact spelling and case, so a "driverId" key in the input would not match; it
   * would be skipped, leaving driverId null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "DriverId", "Body")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): QuickMessages {
    var id: String? = null
    var driverId: String? = null
    var body: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> driverId = stringAdapter.fromJson(reader)
        2 -> body = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor gets exactly what was read, with no defaults filled in beyond null.
    return QuickMessages(
        id = id,
        driverId = driverId,
        body = body
    )
  }

  override fun toJson(writer: JsonWriter, value: QuickMessages?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("DriverId")
    stringAdapter.toJson(writer, value.driverId)
    writer.name("Body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(QuickMessages)"
}
