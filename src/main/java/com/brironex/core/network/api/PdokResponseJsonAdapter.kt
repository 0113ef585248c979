/*
 * Reads and writes the outer JSON object whose only known key is "response". It hands that key's
 * contents to the PdokResponseBody adapter obtained from Moshi. Other keys are skipped, and a null
 * or missing response throws, so a parsed PdokResponse always carries a body. toJson writes that
 * one key and nests the body object under it.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PdokResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PdokResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  private val pdokResponseBodyAdapter: JsonAdapter<PdokResponseBody> =
      moshi.adapter(PdokResponseBody::class.java, emptySet(), "response")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PdokResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): PdokResponse {
    var response: PdokResponseBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          response = pdokResponseBodyAdapter.fromJson(reader)
          if (response == null) {
            throw Util.unexpectedNull("response", "response", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before building the result makes sure the reader has consumed the whole
    // object, including any skipped trailing keys.
    reader.endObject()
    return PdokResponse(
        response = response ?: throw Util.missingProperty("response", "response", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PdokResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    pdokResponseBodyAdapter.toJson(writer, value_.response)
    writer.endObject()
  }
}
