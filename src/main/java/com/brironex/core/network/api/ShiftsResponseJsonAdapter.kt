/*
 * Maps ShiftsResponse to and from a JSON object with a boolean success and a shifts array of
 * ShiftDto. Both keys are required and non-null: fromJson throws if either is null in the JSON or
 * is still absent when the object ends, and toJson writes them in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShiftsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShiftsResponse>() {
  /**
   * The order sets the indices that selectName returns: success is 0, shifts is 1, and any other
   * key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "shifts")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * The parameterized List<ShiftDto> type lets Moshi build a list adapter that reads each element
   * with the ShiftDto adapter; an empty array gives an empty list.
   */
  private val listOfShiftDtoAdapter: JsonAdapter<List<ShiftDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShiftDto::class.java), emptySet(),
      "shifts")

  /**
   * 36 is the length of GeneratedJsonAdapter(ShiftsResponse): 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ShiftsResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): ShiftsResponse {
    var success: Boolean? = null
    var shifts: List<ShiftDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> shifts = listOfShiftDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shifts", "shifts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShiftsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        shifts = shifts ?: throw Util.missingProperty("shifts", "shifts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShiftsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("shifts")
    listOfShiftDtoAdapter.toJson(writer, value_.shifts)
    writer.endObject()
  }
}
