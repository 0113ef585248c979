/*
 * Reads and writes a PdokResponseBody as a JSON object holding a numFound count and a docs array.
 * fromJson scans the keys once and skips any key other than these two. It reads numFound through
 * an Int adapter and docs through a List<PdokDoc> adapter, which handles each element with Moshi's
 * adapter for PdokDoc. Both fields are required, so an explicit null or an absent key throws.
 * toJson writes numFound and then docs.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PdokResponseBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PdokResponseBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numFound", "docs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "numFound")

  /**
   * Types.newParameterizedType builds the List<PdokDoc> type, so Moshi can supply an adapter that
   * reads every entry of docs as a PdokDoc.
   */
  private val listOfPdokDocAdapter: JsonAdapter<List<PdokDoc>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PdokDoc::class.java), emptySet(),
      "docs")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PdokResponseBody").append(')')
      }

  override fun fromJson(reader: JsonReader): PdokResponseBody {
    var numFound: Int? = null
    var docs: List<PdokDoc>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          numFound = intAdapter.fromJson(reader)
          if (numFound == null) {
            throw Util.unexpectedNull("numFound", "numFound", reader)
          }
        }
        1 -> {
          docs = listOfPdokDocAdapter.fromJson(reader)
          if (docs == null) {
            throw Util.unexpectedNull("docs", "docs", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // numFound is never checked against docs.size, and an absent key throws missingProperty
    // instead of defaulting to 0 or an empty list.
    return PdokResponseBody(
        numFound = numFound ?: throw Util.missingProperty("numFound", "numFound", reader),
        docs = docs ?: throw Util.missingProperty("docs", "docs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PdokResponseBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numFound")
    intAdapter.toJson(writer, value_.numFound)
    writer.name("docs")
    listOfPdokDocAdapter.toJson(writer, value_.docs)
    writer.endObject()
  }
}
