/*
 * Reads and writes PayslipDto JSON through Moshi, reusing one String adapter for id, month and
 * pdfUrl and one Double adapter for the three amounts. fromJson stores each known name in a
 * nullable local and skips unknown names. Only after endObject does it check that all six fields
 * were present, so key order in the input does not matter. PayslipDto declares no defaults, so
 * there is no mask or reflective constructor and the primary constructor is always used. toJson
 * emits all six fields in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayslipDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayslipDto>() {
    /**
     * Indices 0 to 5 follow this order and select the when branches in fromJson, so reordering one
     * without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "month", "grossSalary",
        "netSalary", "bonus", "pdfUrl")

    /**
     * Shared by all three string fields even though it is requested under the id name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by grossSalary, netSalary and bonus, so every amount is decoded through this one
     * adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "grossSalary")

    override fun toString(): String = "GeneratedJsonAdapter(" + "PayslipDto" + ")"

    override fun fromJson(reader: JsonReader): PayslipDto {
        var id: String? = null
        var month: String? = null
        var grossSalary: Double? = null
        var netSalary: Double? = null
        var bonus: Double? = null
        var pdfUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each branch overwrites its
            // local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each branch throws at once on an explicit JSON null, so a null value never
                // reaches the presence checks below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month",
                    "month", reader)
                2 -> grossSalary = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("grossSalary", "grossSalary", reader)
                3 -> netSalary = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("netSalary", "netSalary", reader)
                4 -> bonus = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonus",
                    "bonus", reader)
                5 -> pdfUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pdfUrl",
                    "pdfUrl", reader)
            }
        }
        // endObject runs before the presence checks, so the whole object is consumed even when a
        // required key turns out to be missing.
        reader.endObject()
        // Any field whose key never appeared is still null here and raises a missing-property
        // error; for example, a body without bonus fails even if the other five fields are valid.
        return PayslipDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            month = month ?: throw Util.missingProperty("month", "month", reader),
            grossSalary = grossSalary ?: throw Util.missingProperty("grossSalary", "grossSalary",
                reader),
            netSalary = netSalary ?: throw Util.missingProperty("netSalary", "netSalary", reader),
            bonus = bonus ?: throw Util.missingProperty("bonus", "bonus", reader),
            pdfUrl = pdfUrl ?: throw Util.missingProperty("pdfUrl", "pdfUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayslipDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written under the same names that options matches, so toJson output can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("month")
        stringAdapter.toJson(writer, value_.month)
        writer.name("grossSalary")
        doubleAdapter.toJson(writer, value_.grossSalary)
        writer.name("netSalary")
        doubleAdapter.toJson(writer, value_.netSalary)
        writer.name("bonus")
        doubleAdapter.toJson(writer, value_.bonus)
        writer.name("pdfUrl")
        stringAdapter.toJson(writer, value_.pdfUrl)
        writer.endObject()
    }
}
