/*
 * Maps StripeStats to and from a JSON object with three required numbers: totalRevenue,
 * availableBalance and pendingBalance. fromJson reads the keys in any order and skips unknown
 * ones. It builds the object only after endObject, so any field that is missing or null throws.
 * toJson writes the three fields in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StripeStatsJsonAdapter(moshi: Moshi) : JsonAdapter<StripeStats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalRevenue",
      "availableBalance", "pendingBalance")

  /**
   * One Double adapter serves all three fields because they share a type; a JSON integer such as 5
   * reads as 5.0.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "totalRevenue")

  /**
   * 33 is the length of GeneratedJsonAdapter(StripeStats): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StripeStats").append(')')
      }

  override fun fromJson(reader: JsonReader): StripeStats {
    // Each local stays null until its key is read, which lets the constructor call tell a missing
    // key from a present one.
    var totalRevenue: Double? = null
    var availableBalance: Double? = null
    var pendingBalance: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalRevenue = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalRevenue", "totalRevenue", reader)
        1 -> availableBalance = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("availableBalance", "availableBalance", reader)
        2 -> pendingBalance = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pendingBalance", "pendingBalance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StripeStats(
        totalRevenue = totalRevenue ?:
            throw Util.missingProperty("totalRevenue", "totalRevenue", reader),
        availableBalance = availableBalance ?:
            throw Util.missingProperty("availableBalance", "availableBalance", reader),
        pendingBalance = pendingBalance ?:
            throw Util.missingProperty("pendingBalance", "pendingBalance", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StripeStats?) {
    // Only non-null values are accepted; wrapping this adapter with nullSafe handles null by
    // writing JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalRevenue")
    doubleAdapter.toJson(writer, value_.totalRevenue)
    writer.name("availableBalance")
    doubleAdapter.toJson(writer, value_.availableBalance)
    writer.name("pendingBalance")
    doubleAdapter.toJson(writer, value_.pendingBalance)
    writer.endObject()
  }
}
