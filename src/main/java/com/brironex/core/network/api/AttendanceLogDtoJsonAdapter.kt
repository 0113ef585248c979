/*
 * Converts AttendanceLogDto to and from JSON with Moshi and tracks which optional coordinate keys
 * appeared, so that absent ones keep their constructor defaults. fromJson reads keys into local
 * slots and clears a mask bit for each coordinate key it sees. After the object closes, it calls
 * the constructor directly if both coordinates were seen. Otherwise it calls the Kotlin defaults
 * constructor by reflection, and that constructor is cached in a volatile field. toJson writes the
 * four fields in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttendanceLogDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttendanceLogDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "timestamp", "latitude", "longitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Filled on the first reflective lookup. Volatile makes the cached constructor visible to
     * other threads; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AttendanceLogDto>? = null

    /**
     * 38 is the exact label length: 21 for the prefix, 16 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("AttendanceLogDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AttendanceLogDto {
        var type: String? = null
        var timestamp: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        // Starts with every bit set, which means every defaulted parameter uses its default. Bit 2
        // stands for latitude and bit 3 for longitude, matching their constructor positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    timestamp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                }
                2 -> {
                    latitude = this.nullableDoubleAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) marks latitude as supplied even when the JSON value
                    // is null, so an explicit null is passed through rather than replaced by the
                    // default.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    longitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF3 is the mask with bits 2 and 3 both cleared, meaning both coordinate keys were
        // present. If only latitude appeared, the mask is 0xFFFFFFFB, so the reflective path runs.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AttendanceLogDto(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                latitude = latitude,
                longitude = longitude
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?:
                AttendanceLogDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with defaults, and
        // the trailing null fills the marker parameter. Arguments are evaluated before the call,
        // so a missing type or timestamp throws before any object is created.
        return constructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            latitude,
            longitude,
            mask0,
            null
        )
    }

    /**
     * Keys are written in the same order as the options list. The coordinates go through the
     * nullable adapter, so null values are accepted here.
     */
    override fun toJson(writer: JsonWriter, value_: AttendanceLogDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("timestamp")
        this.stringAdapter.toJson(writer, value_.timestamp)
        writer.name("latitude")
        this.nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        this.nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
