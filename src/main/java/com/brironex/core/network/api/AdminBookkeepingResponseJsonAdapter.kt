/*
 * Moshi adapter that reads and writes AdminBookkeepingResponse as a JSON object with keys success
 * and bookkeeping. fromJson walks the object's keys and routes each value to the boolean or
 * BookkeepingDto delegate. It builds the data class after endObject, and only once both values are
 * known. toJson emits the two keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "unused")
public class AdminBookkeepingResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminBookkeepingResponse>() {
    /**
     * The case numbers in fromJson follow this order: 0 for success and 1 for bookkeeping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "bookkeeping")

    /**
     * Both delegates are looked up once from the Moshi instance when the adapter is created.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val bookkeepingDtoAdapter: JsonAdapter<BookkeepingDto> =
            moshi.adapter(BookkeepingDto::class.java, emptySet(), "bookkeeping")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdminBookkeepingResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): AdminBookkeepingResponse {
        var successState: Boolean? = null
        var bookkeepingState: BookkeepingDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys give -1 and are discarded, while a repeated known key overwrites the
            // value read before it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present-but-null value fails at once with unexpectedNull instead of being
                    // treated as absent.
                    successState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                1 -> {
                    bookkeepingState = bookkeepingDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookkeeping",
                            "bookkeeping", reader)
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so either key being absent throws missingProperty; for
        // example {"bookkeeping":{}} fails on success.
        return AdminBookkeepingResponse(
                success = successState ?: throw Util.missingProperty("success", "success", reader),
                bookkeeping = bookkeepingState ?: throw Util.missingProperty("bookkeeping", "bookkeeping", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value_: AdminBookkeepingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("bookkeeping")
        bookkeepingDtoAdapter.toJson(writer, value_.bookkeeping)
        writer.endObject()
    }
}
