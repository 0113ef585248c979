/*
 * Reads and writes a ShiftDto as a JSON object. Because no ShiftDto field has a default value,
 * reading needs no bit mask or reflection. Each key is stored in a local variable. After the
 * object closes, the five required fields are checked and the constructor is called directly.
 * Writing emits all seven keys in the order of the options list.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShiftDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShiftDto>() {
  /**
   * selectName returns the index of a key in this list, from 0 for id to 6 for status, or -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userName", "date",
      "startTime", "endTime", "role", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userName")

  /**
   * The capacity 30 is the length of "GeneratedJsonAdapter(ShiftDto)": 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ShiftDto").append(')') }

  /**
   * If a key appears twice, the later value replaces the earlier one, since each branch only
   * overwrites its local variable.
   */
  override fun fromJson(reader: JsonReader): ShiftDto {
    var id: String? = null
    var userName: String? = null
    var date: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var role: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The required fields id, date, startTime, endTime and status throw at once on an
          // explicit JSON null and do not wait for the end of the object.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // userName and role accept a JSON null, and a missing key leaves them null as well.
          userName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
        }
        3 -> {
          startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        4 -> {
          endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "endTime", reader)
        }
        5 -> {
          role = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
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
    // A required key that never appeared is still null here, and the elvis throw reports it by
    // name with the reader's path.
    return ShiftDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userName = userName,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        role = role,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  /**
   * Writing null is rejected; wrap this adapter in nullSafe to emit a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ShiftDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
