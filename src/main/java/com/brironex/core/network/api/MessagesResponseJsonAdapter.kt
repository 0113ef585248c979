/*
 * Converts MessagesResponse to and from a JSON object with the keys success and messages, using
 * two adapters obtained from the Moshi instance at construction. Reading goes through the object's
 * names and stores each known value in a local variable. Unknown names are skipped, and the result
 * is built only after the closing brace has been consumed, so both keys are required and neither
 * may be null. Writing emits both keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MessagesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagesResponse>() {
  /**
   * selectName returns the position in this list, so branch 0 below is success and branch 1 is
   * messages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "messages")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val listOfMessageDtoAdapter: JsonAdapter<List<MessageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageDto::class.java), emptySet(),
      "messages")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MessagesResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): MessagesResponse {
    var success: Boolean? = null
    var messages: List<MessageDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that appears twice keeps its last value, and an explicit JSON null throws here
        // instead of counting as absent.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> messages = listOfMessageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "messages", "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagesResponse(
      success = success ?: throw Util.missingProperty("success", "success", reader),
      messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: MessagesResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, `value`.success)
    writer.name("messages")
    listOfMessageDtoAdapter.toJson(writer, `value`.messages)
    writer.endObject()
  }
}
