/*
 * Converts AnalyticsDto to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed option list and stores the value in a local nullable slot, skipping unknown keys. It
 * builds the object only after the closing brace is read. toJson writes all four fields in a fixed
 * order. The int and string delegate adapters are looked up once, at construction, and reused on
 * every call.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnalyticsDto>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the 0 to 3
     * branches in fromJson. Reordering one without the other would put values into the wrong
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activeVisitors", "activeShoppers", "activeStaff", "updatedAt")

    /**
     * One Int adapter is shared by all three count fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "activeVisitors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "updatedAt")

    /**
     * The capacity of 34 is the exact length of the label: 21 for the prefix, 12 for the type name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AnalyticsDto").append(')')
        }

    /**
     * A repeated key overwrites the earlier value. A key that is present with JSON null throws
     * through unexpectedNull while reading. A key that never appears throws through
     * missingProperty at construction. For example,
     * {"activeVisitors":3,"activeShoppers":1,"activeStaff":2} fails and names updatedAt.
     */
    override fun fromJson(reader: JsonReader): AnalyticsDto {
        var activeVisitors: Int? = null
        var activeShoppers: Int? = null
        var activeStaff: Int? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    activeVisitors = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeVisitors", 
                            "activeVisitors", reader)
                }
                1 -> {
                    activeShoppers = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeShoppers", 
                            "activeShoppers", reader)
                }
                2 -> {
                    activeStaff = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeStaff", 
                            "activeStaff", reader)
                }
                3 -> {
                    updatedAt = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the missing-property checks, so the reader has
        // already passed this object when construction fails.
        reader.endObject()
        return AnalyticsDto(
            activeVisitors = activeVisitors ?: throw Util.missingProperty("activeVisitors", "activeVisitors", reader),
            activeShoppers = activeShoppers ?: throw Util.missingProperty("activeShoppers", "activeShoppers", reader),
            activeStaff = activeStaff ?: throw Util.missingProperty("activeStaff", "activeStaff", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
        )
    }

    /**
     * Keys are written in the same order as the options list, and none of the four fields can be
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeVisitors")
        this.intAdapter.toJson(writer, value_.activeVisitors)
        writer.name("activeShoppers")
        this.intAdapter.toJson(writer, value_.activeShoppers)
        writer.name("activeStaff")
        this.intAdapter.toJson(writer, value_.activeStaff)
        writer.name("updatedAt")
        this.stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
