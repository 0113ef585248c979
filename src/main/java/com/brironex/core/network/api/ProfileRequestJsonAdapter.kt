/*
 * Reads and writes ProfileRequest JSON objects with Moshi, using one String delegate for all three
 * fields. Reading loops over the keys and matches them against the options table. Only after
 * endObject does it check that bsn, dob and address were all supplied. Writing emits the three
 * keys in that same order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ProfileRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bsn", "dob", "address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bsn")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ProfileRequest {
    var bsn: String? = null
    var dob: String? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 to 2 maps to bsn, dob and address. Unknown keys (-1) are skipped, and a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A key that is present but null fails here via unexpectedNull, whereas an absent key
        // fails only at construction via missingProperty.
        0 -> bsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bsn", "bsn",
            reader)
        1 -> dob = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dob", "dob",
            reader)
        2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileRequest(
      bsn = bsn ?: throw Util.missingProperty("bsn", "bsn", reader),
      dob = dob ?: throw Util.missingProperty("dob", "dob", reader),
      address = address ?: throw Util.missingProperty("address", "address", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileRequest?) {
    // A null value is rejected outright, so callers must wrap the adapter with nullSafe() to write
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bsn")
    stringAdapter.toJson(writer, value_.bsn)
    writer.name("dob")
    stringAdapter.toJson(writer, value_.dob)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
