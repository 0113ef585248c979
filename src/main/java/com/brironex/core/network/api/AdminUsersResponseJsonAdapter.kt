/*
 * Converts AdminUsersResponse to and from a JSON object with success and users keys. Reading
 * collects both values in one pass and ignores other keys. It builds the response only when both
 * keys were present and non-null. List elements go to whichever AdminUserDto adapter the Moshi
 * instance supplies. Writing always emits both keys.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdminUsersResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminUsersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "users")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * Built from the parameterized List<AdminUserDto> type, so Moshi returns an adapter that reads
   * each element as AdminUserDto.
   */
  private val listOfAdminUserDtoAdapter: JsonAdapter<List<AdminUserDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdminUserDto::class.java),
      emptySet(), "users")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdminUsersResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AdminUsersResponse {
    // Both start as null; still being null after the loop means the key never appeared, which
    // triggers missingProperty when the response is built.
    var success: Boolean? = null
    var users: List<AdminUserDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here, separately from an absent key.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          users = listOfAdminUserDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
              "users", reader)
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    return AdminUsersResponse(
      success = success ?: throw Util.missingProperty("success", "success", reader),
      users = users ?: throw Util.missingProperty("users", "users", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdminUsersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("users")
    listOfAdminUserDtoAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
