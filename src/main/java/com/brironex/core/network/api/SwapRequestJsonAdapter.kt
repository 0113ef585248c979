/*
 * Converts between a JSON object with three string members and a SwapRequest. Reading walks the
 * object's names once and matches each against a fixed option list. It fails if any of the three
 * members is null or absent. Writing always emits all three names in a fixed order. One String
 * adapter from the Moshi instance serves every field.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// THIS CODE IS GENERATED.
@Suppress("DEPRECATION", "unused", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "CanBeVal", "REDUNDANT_ELSE_IN_WHEN", "ClassName", "REDUNDANT_NULLABLE", "RemoveExplicitTypeArguments")
public class SwapRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SwapRequest>() {
    /**
     * The index of each name here is its case number in fromJson's when. Reordering this list
     * without changing those cases would put values into the wrong fields; for example, "shiftId"
     * currently matches as 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "shiftId",
            "targetUserId")

    /**
     * This is a non-null String adapter. The "action" argument only labels the property in error
     * messages, yet the same adapter reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "action")

    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("SwapRequest").append(')') }

    public override fun fromJson(reader: JsonReader): SwapRequest {
        var action: String? = null
        var shiftId: String? = null
        var targetUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in the option list give -1 and are skipped together with their values, so
            // extra members are ignored. A repeated name simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, naming the member, rather than
                    // being reported later as missing.
                    action = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                            "action", reader)
                }
                1 -> shiftId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shiftId",
                        "shiftId", reader)
                2 -> targetUserId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUserId",
                        "targetUserId", reader)
            }
        }
        reader.endObject()
        // Any member never seen leaves its local variable null, and that throws here with the
        // member's name. For example, {"action":"x","shiftId":"1"} fails on targetUserId.
        return SwapRequest(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            shiftId = shiftId ?: throw Util.missingProperty("shiftId", "shiftId", reader),
            targetUserId = targetUserId ?: throw Util.missingProperty("targetUserId", "targetUserId",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SwapRequest?) {
        // A null value throws instead of being written as JSON null, so callers wanting null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        this.stringAdapter.toJson(writer, value_.action)
        writer.name("shiftId")
        this.stringAdapter.toJson(writer, value_.shiftId)
        writer.name("targetUserId")
        this.stringAdapter.toJson(writer, value_.targetUserId)
        writer.endObject()
    }
}
