/*
 * Converts BonusDto to and from JSON with Moshi. With no defaulted fields, it needs no bitmask or
 * reflective constructor. fromJson reads each known name into a local, skips unknown names, and
 * builds the object directly once the JSON object closes. toJson writes the four fields in
 * declaration order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BonusDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BonusDto>() {
  /**
   * This order gives the indices selectName returns and must match the when branches: title 0,
   * amount 1, status 2, date 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "amount", "status",
      "date")

  /**
   * One string adapter serves title, status and date.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "amount")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BonusDto").append(')') }

  override fun fromJson(reader: JsonReader): BonusDto {
    var title: String? = null
    var amount: Double? = null
    var status: String? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Each field rejects a JSON null at once with unexpectedNull, since none of them is
          // nullable.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
              "amount", reader)
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        3 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared stays null and triggers missingProperty; for example, omitting
    // date fails even when the other three fields are valid.
    return BonusDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BonusDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("amount")
    // amount is written through the Double adapter as a JSON number.
    doubleAdapter.toJson(writer, value.amount)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
