/*
 * Reads and writes NextShiftDto as a JSON object of four string fields, id, date, startTime and
 * endTime, which all share one String adapter from Moshi. Parsing collects each recognised key
 * into a nullable local and skips any other key together with its value. The DTO is built only
 * after the closing brace, and parsing throws if any field was absent or explicitly null.
 * Serialising writes the four fields in declaration order and refuses a null value.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NextShiftDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NextShiftDto>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 3 below must follow this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "startTime",
      "endTime")

  /**
   * One adapter serves all four fields because they share the non-null String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NextShiftDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): NextShiftDto {
    var id: String? = null
    var date: String? = null
    var startTime: String? = null
    var endTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        2 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        3 -> endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue so that the reader stays positioned on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NextShiftDto(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      date = date ?: throw Util.missingProperty("date", "date", reader),
      startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
      endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: NextShiftDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("date")
    stringAdapter.toJson(writer, `value`.date)
    writer.name("startTime")
    stringAdapter.toJson(writer, `value`.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, `value`.endTime)
    writer.endObject()
  }
}
