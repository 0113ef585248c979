/*
 * Converts CommissionDto to and from a JSON object with seven required fields. It uses one Moshi
 * string adapter for the four text fields and one double adapter for the three amounts. Reading
 * matches each name against a fixed options table and keeps each value in a nullable local. The
 * DTO is built only after the object closes, so every field must have appeared with a non-null
 * value. Writing emits all seven names in one fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommissionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionDto>() {
    /**
     * The order of these names fixes the indices that selectName returns, so the when branches in
     * fromJson must stay in step with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "orderId",
        "orderTotal",
        "netProfit",
        "commissionAmount",
        "agentName",
        "timestamp"
    )

    /**
     * This one adapter reads and writes all four string fields, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * This one adapter is shared by orderTotal, netProfit and commissionAmount.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "orderTotal")

    /**
     * Capacity 35 is the exact length of the result: 21 characters for the prefix, 13 for the type
     * name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CommissionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CommissionDto {
        var id: String? = null
        var orderId: String? = null
        var orderTotal: Double? = null
        var netProfit: Double? = null
        var commissionAmount: Double? = null
        var agentName: String? = null
        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matching entry in options, or -1 for a name that
            // is not listed. If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while a name that
                    // never appears is caught later by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                            "orderId", reader)
                }
                2 -> {
                    orderTotal = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderTotal", "orderTotal", reader)
                }
                3 -> {
                    netProfit = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("netProfit", "netProfit", reader)
                }
                4 -> {
                    commissionAmount = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("commissionAmount", "commissionAmount", reader)
                }
                5 -> {
                    agentName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("agentName", "agentName", reader)
                }
                6 -> {
                    timestamp = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
            }
        }
        // The object must be closed before construction so that the reader is left positioned
        // after this value.
        reader.endObject()
        // A local that is still null here means its name was absent, so construction fails at the
        // first such field in parameter order.
        return CommissionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            orderTotal = orderTotal ?: throw Util.missingProperty("orderTotal", "orderTotal",
                    reader),
            netProfit = netProfit ?: throw Util.missingProperty("netProfit", "netProfit", reader),
            commissionAmount = commissionAmount ?: throw
                    Util.missingProperty("commissionAmount", "commissionAmount", reader),
            agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CommissionDto?) {
        if (value == null) {
            // A null DTO is rejected here instead of being written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("orderTotal")
        doubleAdapter.toJson(writer, value.orderTotal)
        writer.name("netProfit")
        doubleAdapter.toJson(writer, value.netProfit)
        writer.name("commissionAmount")
        doubleAdapter.toJson(writer, value.commissionAmount)
        writer.name("agentName")
        stringAdapter.toJson(writer, value.agentName)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
