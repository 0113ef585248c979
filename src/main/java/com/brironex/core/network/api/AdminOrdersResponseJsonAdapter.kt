/*
 * Moshi adapter for AdminOrdersResponse in which orders may be absent from the JSON, and the
 * Kotlin default is then used. fromJson records which defaulted parameters were seen in a bit
 * mask. When orders is present it calls the ordinary constructor. Otherwise it reflectively calls
 * the synthetic constructor that takes the mask and fills in the default. That constructor is
 * looked up on first need and cached in constructorRef.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "unused")
public class AdminOrdersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminOrdersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "orders")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val listOfOrderItemDtoAdapter: JsonAdapter<List<OrderItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemDto::class.java),
            emptySet(), "orders")

    /**
     * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
     * may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdminOrdersResponse>? = null

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AdminOrdersResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): AdminOrdersResponse {
        var successState: Boolean? = null
        var ordersState: List<OrderItemDto>? = null
        // All bits start set, meaning "use the default"; bit 1 (value 2) belongs to orders, the
        // second constructor parameter.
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
                    successState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                1 -> {
                    // An explicit null still throws here; only a missing orders key leads to the
                    // empty-list default.
                    ordersState = listOfOrderItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orders",
                            "orders", reader)
                    // orders was present, so clear its default-value bit
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Reading orders turns -1 into 0xfffffffd (-3), which selects the direct constructor; if
        // orders never appeared, mask0 stays -1 and the reflective branch runs.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdminOrdersResponse(
                        success = successState ?: throw Util.missingProperty("success", "success", reader),
                        orders = ordersState as List<OrderItemDto>
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdminOrdersResponse> = this.constructorRef ?:
                AdminOrdersResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the synthetic constructor to replace the null ordersState with
            // emptyList, and the trailing null fills the marker parameter; because the lookup
            // result was stored in constructorRef, later parses skip getDeclaredConstructor.
            return localConstructor.newInstance(
                successState ?: throw Util.missingProperty("success", "success", reader),
                ordersState,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: AdminOrdersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("orders")
        listOfOrderItemDtoAdapter.toJson(writer, value_.orders)
        writer.endObject()
    }
}
