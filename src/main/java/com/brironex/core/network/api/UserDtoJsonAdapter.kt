/*
 * Reads and writes UserDto as a JSON object with five string members. Only id is required: the
 * reader rejects a null or absent id, while name, email, username and role stay null when absent
 * or null. Two String adapters from the Moshi instance split that rule, a non-null one for id and
 * a nullable one for the other four. Writing emits all five names in order, and a null field
 * appears as JSON null only if the writer serializes nulls.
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
public class UserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDto>() {
    /**
     * Case numbers in fromJson follow this order: id is 0, name 1, email 2, username 3 and role 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "email",
            "username", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * This adapter is shared by the four optional fields; the "name" argument only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("UserDto").append(')') }

    public override fun fromJson(reader: JsonReader): UserDto {
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var username: String? = null
        var role: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1 and are skipped with their values. A repeated name keeps its
            // last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // A JSON null here stores null without error, unlike id.
                1 -> name = this.nullableStringAdapter.fromJson(reader)
                2 -> email = this.nullableStringAdapter.fromJson(reader)
                3 -> username = this.nullableStringAdapter.fromJson(reader)
                4 -> role = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An object lacking id, such as {"name":"A"}, throws here. Missing optional fields pass
        // through as null.
        return UserDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            email = email,
            username = username,
            role = role
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UserDto?) {
        // This throws on null rather than writing JSON null; wrap the adapter with nullSafe() for
        // nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value_.email)
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value_.username)
        writer.name("role")
        this.nullableStringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
