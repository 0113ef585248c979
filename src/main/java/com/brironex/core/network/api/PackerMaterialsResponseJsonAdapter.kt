/*
 * Converts PackerMaterialsResponse to and from JSON with Moshi, handing the two fields to a
 * Boolean adapter and a List<MaterialRequestDto> adapter obtained once from the supplied Moshi.
 * fromJson reads name/value pairs in any order and skips unknown names. It then picks a
 * construction path from a bit mask that records whether requests appeared. If requests appeared,
 * it calls the primary constructor; otherwise it looks up Kotlin's default-argument constructor
 * reflectively, caches it in constructorRef and lets it fill in the empty-list default. toJson
 * writes both fields unconditionally.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackerMaterialsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackerMaterialsResponse>() {
    /**
     * selectName returns 0 for success, 1 for requests and -1 for any other name, so this order
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "requests")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val listOfMaterialRequestDtoAdapter:
            JsonAdapter<List<MaterialRequestDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MaterialRequestDto::class.java), emptySet(), "requests")

    /**
     * Caches the reflective default-argument constructor; Volatile makes the stored reference
     * visible across threads, and a race on first use only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PackerMaterialsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "PackerMaterialsResponse" + ")"

    override fun fromJson(reader: JsonReader): PackerMaterialsResponse {
        var success: Boolean? = null
        // Starts with every bit set, meaning each parameter takes its default; bit 1 stands for
        // requests, the second constructor parameter.
        var mask0 = -1
        var requests: List<MaterialRequestDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // success
                    val _v = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is reported as a
                    // missing property only after the loop.
                    if (_v == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    success = _v
                }
                1 -> {
                    // requests
                    requests = listOfMaterialRequestDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requests", "requests", reader)
                    // Clears bit 1 to mark requests as supplied; a repeated key simply overwrites
                    // the earlier value.
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -3, every bit set except bit 1, so it means requests was read; for example
        // {"success":true} leaves mask0 at -1 and takes the else branch, giving emptyList().
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PackerMaterialsResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                requests = requests as List<MaterialRequestDto>
            )
        } else {
            // Looks up the constructor taking both properties, the Int mask and a marker parameter
            // only on first use, then reuses the cached reference.
            val localConstructor: Constructor<PackerMaterialsResponse> = this.constructorRef ?:
                    PackerMaterialsResponse::class.java.getDeclaredConstructor(Boolean::class.java,
                        List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // requests goes in as null here and is replaced by its default because its mask bit is
            // still set; success has no default and must have been read.
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                requests,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PackerMaterialsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        // requests is written even when empty, so the output always holds both keys in this order.
        writer.name("requests")
        listOfMaterialRequestDtoAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }
}
