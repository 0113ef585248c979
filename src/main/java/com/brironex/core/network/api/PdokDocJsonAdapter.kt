/*
 * Reads and writes a PdokDoc as a JSON object with five keys. fromJson walks the object once and
 * matches each key against the options table. It reads each value with a String, nullable String
 * or nullable Int adapter, all taken from the Moshi instance in the constructor. Unknown keys are
 * skipped. Only weergavenaam is required: an explicit null or a missing key both throw, while the
 * other four stay null when absent. toJson writes all five keys in the same fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PdokDocJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PdokDoc>() {
  /**
   * The order here fixes the indexes that selectName returns in fromJson, with weergavenaam as 0
   * and woonplaatsnaam as 4, so the when branches must change together with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weergavenaam", "straatnaam",
      "huisnummer", "postcode", "woonplaatsnaam")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "weergavenaam")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "straatnaam")

  /**
   * The boxed Integer type lets a JSON null for huisnummer become a Kotlin null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "huisnummer")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PdokDoc").append(')')
      }

  override fun fromJson(reader: JsonReader): PdokDoc {
    var weergavenaam: String? = null
    var straatnaam: String? = null
    var huisnummer: Int? = null
    var postcode: String? = null
    var woonplaatsnaam: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example the key "postcode" yields 3 and its value goes into postcode; a repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          weergavenaam = stringAdapter.fromJson(reader)
          if (weergavenaam == null) {
            throw Util.unexpectedNull("weergavenaam", "weergavenaam", reader)
          }
        }
        1 -> straatnaam = nullableStringAdapter.fromJson(reader)
        2 -> huisnummer = nullableIntAdapter.fromJson(reader)
        3 -> postcode = nullableStringAdapter.fromJson(reader)
        4 -> woonplaatsnaam = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the next selectName would land on a value
          // instead of a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis throw separates an absent weergavenaam (missingProperty here) from an explicit
    // null (unexpectedNull above).
    return PdokDoc(
        weergavenaam = weergavenaam
            ?: throw Util.missingProperty("weergavenaam", "weergavenaam", reader),
        straatnaam = straatnaam,
        huisnummer = huisnummer,
        postcode = postcode,
        woonplaatsnaam = woonplaatsnaam,
    )
  }

  /**
   * A null value_ is rejected outright, so callers that may hold null must use the nullSafe()
   * wrapper of this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PdokDoc?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weergavenaam")
    stringAdapter.toJson(writer, value_.weergavenaam)
    writer.name("straatnaam")
    nullableStringAdapter.toJson(writer, value_.straatnaam)
    writer.name("huisnummer")
    nullableIntAdapter.toJson(writer, value_.huisnummer)
    writer.name("postcode")
    nullableStringAdapter.toJson(writer, value_.postcode)
    writer.name("woonplaatsnaam")
    nullableStringAdapter.toJson(writer, value_.woonplaatsnaam)
    writer.endObject()
  }
}
