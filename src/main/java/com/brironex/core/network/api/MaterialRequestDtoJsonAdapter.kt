/*
 * Converts MaterialRequestDto to and from a JSON object with the keys id, item, quantity, status
 * and urgency through Moshi. fromJson reads the keys in any order into local variables. It also
 * tracks in a bitmask which of the three nullable fields appeared, then builds the object either
 * directly or through a cached reflective constructor. toJson writes all five keys in a fixed
 * order, and the two string adapters serve both directions.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaterialRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MaterialRequestDto>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson must keep this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "item", "quantity",
        "status", "urgency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "quantity")

    /**
     * Looked up on the first input that lacks a nullable key and reused afterwards; volatile so
     * other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<MaterialRequestDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MaterialRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MaterialRequestDto {
        var id: String? = null
        var item: String? = null
        var quantity: String? = null
        var status: String? = null
        var urgency: String? = null
        // Starts with every bit set; bits 2, 3 and 4 belong to quantity, status and urgency and
        // are cleared only when that key appears, even with a JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a required key fails here, while an absent key fails
                    // later with missingProperty; a repeated key keeps its last value.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    item = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("item", "item", reader)
                }
                2 -> {
                    quantity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    urgency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, so this path runs only when all three
        // nullable keys were present; for example {"id":"a","item":"b","status":"x"} leaves mask0
        // at 0xfffffff7, so the reflective path runs.
        return if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set
            MaterialRequestDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                item = item ?: throw Util.missingProperty("item", "item", reader),
                quantity = quantity,
                status = status,
                urgency = urgency
            )
        } else {
            // Reflective constructor call
            val localConstructor: Constructor<MaterialRequestDto> = this.constructorRef ?:
                    MaterialRequestDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The bits still set in mask0 tell Kotlin's default-argument constructor which
            // parameters to fill with their declared defaults, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                item ?: throw Util.missingProperty("item", "item", reader),
                quantity,
                status,
                urgency,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MaterialRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("item")
        stringAdapter.toJson(writer, value_.item)
        writer.name("quantity")
        nullableStringAdapter.toJson(writer, value_.quantity)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("urgency")
        nullableStringAdapter.toJson(writer, value_.urgency)
        writer.endObject()
    }
}
