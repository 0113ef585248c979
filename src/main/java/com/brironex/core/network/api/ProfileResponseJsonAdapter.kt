/*
 * Reads and writes ProfileResponse JSON objects with Moshi. The four nullable string fields share
 * one String adapter, and isContractReady uses a primitive Boolean adapter. Reading accepts keys
 * in any order, skips unknown ones and leaves any absent string field null; only isContractReady
 * must be present. Writing emits all five keys in table order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ProfileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bsn", "dob", "address",
      "isContractReady", "contractPdfUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bsn")

  /**
   * The Boolean delegate is obtained for the primitive type, matching the non-nullable
   * isContractReady property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isContractReady")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProfileResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ProfileResponse {
    var bsn: String? = null
    var dob: String? = null
    var address: String? = null
    // Held as a nullable Boolean so an absent key can be told apart from false. For example, a
    // body {"bsn":null} leaves it null, and construction throws missingProperty.
    var isContractReady: Boolean? = null
    var contractPdfUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bsn = nullableStringAdapter.fromJson(reader)
        1 -> dob = nullableStringAdapter.fromJson(reader)
        2 -> address = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for this key fails here rather than defaulting to false.
        3 -> isContractReady = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isContractReady", "isContractReady", reader)
        4 -> contractPdfUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileResponse(
      bsn = bsn,
      dob = dob,
      address = address,
      isContractReady = isContractReady ?: throw Util.missingProperty("isContractReady",
          "isContractReady", reader),
      contractPdfUrl = contractPdfUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileResponse?) {
    // A null ProfileResponse is rejected; the adapter must be wrapped in nullSafe() to serialize
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bsn")
    nullableStringAdapter.toJson(writer, value_.bsn)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value_.dob)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("isContractReady")
    booleanAdapter.toJson(writer, value_.isContractReady)
    writer.name("contractPdfUrl")
    nullableStringAdapter.toJson(writer, value_.contractPdfUrl)
    writer.endObject()
  }
}
