/*
 * Converts CommissionsResponse to and from JSON, with success and commissions required and
 * stripeStats optional. fromJson records in a bit mask whether stripeStats appeared. If it did,
 * the primary constructor is called. If it did not, the Kotlin synthetic defaults constructor is
 * called through reflection so that the declared default applies. That constructor is looked up
 * once and cached in constructorRef.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommissionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "commissions",
        "stripeStats"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val listOfCommissionDtoAdapter: JsonAdapter<List<CommissionDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommissionDto::class.java),
            emptySet(), "commissions")

    private val nullableStripeStatsAdapter: JsonAdapter<StripeStats?> =
        moshi.adapter(StripeStats::class.java, emptySet(), "stripeStats")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CommissionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CommissionsResponse {
        var success: Boolean? = null
        var commissions: List<CommissionDto>? = null
        var stripeStats: StripeStats? = null
        // All bits start set, which means every parameter would take its default; bit 2 belongs to
        // stripeStats, the third parameter.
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
                    success = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    commissions = listOfCommissionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("commissions", "commissions", reader)
                }
                2 -> {
                    stripeStats = nullableStripeStatsAdapter.fromJson(reader)
                    // Clearing bit 2 (0xfffffffb) marks stripeStats as supplied, even when the
                    // JSON value itself is null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Only stripeStats has a default, so a mask of 0xfffffffb means it was present. For
        // example, JSON without stripeStats leaves mask0 at -1 and takes the reflective path.
        if (mask0 == 0xfffffffb.toInt()) {
            // Every property with a default value was present in the JSON
            return CommissionsResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                commissions = commissions ?: throw Util.missingProperty("commissions",
                        "commissions", reader),
                stripeStats = stripeStats
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var constructorRef: Constructor<CommissionsResponse>? = this.constructorRef
            if (constructorRef == null) {
                // The synthetic constructor takes the three properties, then the int mask, then a
                // marker parameter, which is passed as null below.
                constructorRef = CommissionsResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    List::class.java, StripeStats::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                commissions ?: throw Util.missingProperty("commissions", "commissions", reader),
                stripeStats,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CommissionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("commissions")
        listOfCommissionDtoAdapter.toJson(writer, value.commissions)
        writer.name("stripeStats")
        // No defaults apply when writing; stripeStats goes through the nullable adapter whether or
        // not it is null.
        nullableStripeStatsAdapter.toJson(writer, value.stripeStats)
        writer.endObject()
    }

    /**
     * This field holds the cached defaults constructor and is null until the first read that needs
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<CommissionsResponse>? = null
}
