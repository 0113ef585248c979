/*
 * Moshi adapter that turns a JSON object with keys success and analytics into
 * AdminAnalyticsResponse and back. fromJson matches each key against the prebuilt options and
 * hands the value to the boolean or AnalyticsDto delegate. The data class is built only after the
 * whole object has been consumed. toJson writes the same two keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "unused")
public class AdminAnalyticsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminAnalyticsResponse>() {
    /**
     * Each name's position in this list is its case number in fromJson's when, so reordering the
     * names would send values to the wrong delegate adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "analytics")

    /**
     * Delegate adapters are resolved once per adapter instance and reused by every fromJson and
     * toJson call.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val analyticsDtoAdapter: JsonAdapter<AnalyticsDto> =
            moshi.adapter(AnalyticsDto::class.java, emptySet(), "analytics")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AdminAnalyticsResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): AdminAnalyticsResponse {
        var successState: Boolean? = null
        var analyticsState: AnalyticsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are dropped, so extra server fields never fail the
            // parse; a key seen twice simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws unexpectedNull here, which is reported apart
                    // from a key that never appears, since that case is only detected after the
                    // loop.
                    successState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                1 -> {
                    analyticsState = analyticsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics",
                            "analytics", reader)
                }
            }
        }
        reader.endObject()
        // Both fields have no default, so a missing key throws missingProperty; for example
        // {"success":true} alone fails on analytics.
        return AdminAnalyticsResponse(
                success = successState ?: throw Util.missingProperty("success", "success", reader),
                analytics = analyticsState ?: throw Util.missingProperty("analytics", "analytics", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value_: AdminAnalyticsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("analytics")
        analyticsDtoAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }
}
