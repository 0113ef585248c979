/*
 * Converts AttendanceSyncResponse to and from JSON with Moshi. Only success is required: a missing
 * success key or a null value for it throws. syncedCount and error stay null when they are absent
 * or null in the JSON. The boolean, nullable int and nullable string adapters are fetched once, at
 * construction.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendanceSyncResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttendanceSyncResponse>() {
    /**
     * The order sets the indices that selectName returns and must stay aligned with the 0 to 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "syncedCount", "error")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "syncedCount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * 44 is the exact label length: 21 for the prefix, 22 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AttendanceSyncResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): AttendanceSyncResponse {
        var success: Boolean? = null
        var syncedCount: Int? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    success = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
                            reader)
                }
                1 -> {
                    // There is no null check here, and because the class declares no defaults, an
                    // absent key and a JSON null give the same result.
                    syncedCount = this.nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    error = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttendanceSyncResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            syncedCount = syncedCount,
            error = error
        )
    }

    /**
     * Keys are written in option order, and the two nullable fields pass null straight to their
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value_: AttendanceSyncResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        this.booleanAdapter.toJson(writer, value_.success)
        writer.name("syncedCount")
        this.nullableIntAdapter.toJson(writer, value_.syncedCount)
        writer.name("error")
        this.nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
