/*
 * Converts MessageDto to and from a JSON object through Moshi. fromJson reads the six keys in any
 * order and requires the five strings to be present and non-null. It records in a bitmask whether
 * viaTelegram appeared, so that its default of false applies only when the key is absent. The
 * constructor is chosen after endObject, and the reflective one is cached on first use. toJson
 * writes every field in declaration order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageDto>() {
    /**
     * Order must match the when indices in fromJson; index 5 maps to viaTelegram.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId", "senderName",
        "text", "timestamp", "viaTelegram")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The boxed Boolean type lets a JSON null pass through as null in both directions.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "viaTelegram")

    /**
     * Filled on the first message without a viaTelegram key and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<MessageDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MessageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageDto {
        var id: String? = null
        var senderId: String? = null
        var senderName: String? = null
        var text: String? = null
        var timestamp: String? = null
        var viaTelegram: Boolean? = null
        // Only bit 5 is used here; it stays set unless viaTelegram is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys and their values, including nested objects, are consumed
                    // so parsing continues with the next key.
                    reader.skipValue()
                }
                0 -> {
                    // Required fields reject an explicit null at once; absence is caught after the
                    // loop by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
                        "senderId", reader)
                }
                2 -> {
                    senderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderName",
                        "senderName", reader)
                }
                3 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                }
                4 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                }
                5 -> {
                    // A JSON null clears the bit too, so the result keeps null instead of the
                    // default false.
                    viaTelegram = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffdf is -1 with bit 5 cleared, meaning viaTelegram was present, so the plain
        // constructor can pass its value through unchanged.
        return if (mask0 == 0xffffffdf.toInt()) {
            // All parameters with defaults are set
            MessageDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
                senderName = senderName ?: throw Util.missingProperty("senderName", "senderName",
                    reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                viaTelegram = viaTelegram
            )
        } else {
            // Reflective constructor call
            val localConstructor: Constructor<MessageDto> = this.constructorRef ?:
                    MessageDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: a message without viaTelegram leaves mask0 at -1; bit 5 set makes the
            // default-argument constructor use false for viaTelegram, and the final null fills the
            // marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
                senderName ?: throw Util.missingProperty("senderName", "senderName", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                viaTelegram,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("senderName")
        stringAdapter.toJson(writer, value_.senderName)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("viaTelegram")
        nullableBooleanAdapter.toJson(writer, value_.viaTelegram)
        writer.endObject()
    }
}
