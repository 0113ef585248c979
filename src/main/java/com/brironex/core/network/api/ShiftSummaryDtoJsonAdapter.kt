/*
 * Maps ShiftSummaryDto to and from a JSON object with an upcomingShiftsCount number and an
 * optional nextShift object. fromJson reads the known keys in any order into locals, skips all
 * other keys and builds the DTO once the object closes. toJson writes both keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShiftSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShiftSummaryDto>() {
  /**
   * These indices must match the when branches in fromJson: 0 is the count, 1 is the next shift.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("upcomingShiftsCount", "nextShift")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "upcomingShiftsCount")

  private val nullableNextShiftDtoAdapter: JsonAdapter<NextShiftDto?> =
      moshi.adapter(NextShiftDto::class.java, emptySet(), "nextShift")

  /**
   * 37 is the exact length of GeneratedJsonAdapter(ShiftSummaryDto): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShiftSummaryDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ShiftSummaryDto {
    // Null means the key has not been seen yet; if a key repeats, its later value overwrites the
    // earlier one.
    var upcomingShiftsCount: Int? = null
    var nextShift: NextShiftDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the count fails here, while a missing count key fails later,
        // at construction.
        0 -> upcomingShiftsCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("upcomingShiftsCount", "upcomingShiftsCount", reader)
        // Null is accepted here, so a missing key and an explicit null both leave nextShift null.
        1 -> nextShift = nullableNextShiftDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShiftSummaryDto(
        upcomingShiftsCount = upcomingShiftsCount ?:
            throw Util.missingProperty("upcomingShiftsCount", "upcomingShiftsCount", reader),
        nextShift = nextShift
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShiftSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("upcomingShiftsCount")
    intAdapter.toJson(writer, value_.upcomingShiftsCount)
    writer.name("nextShift")
    nullableNextShiftDtoAdapter.toJson(writer, value_.nextShift)
    writer.endObject()
  }
}
