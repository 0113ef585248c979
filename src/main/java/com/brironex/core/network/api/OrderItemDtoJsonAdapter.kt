/*
 * Maps OrderItemDto to and from JSON, where id is a required non-null string and the five other
 * fields are nullable with defaults. While reading, each optional key that appears clears its own
 * bit in a mask. Afterwards the mask shows whether every optional key was seen. If so, the primary
 * constructor is called. Otherwise Kotlin's defaults constructor is looked up by reflection,
 * cached, and called with the mask. Writing goes through the six fields in declaration order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderItemDto>() {
  /**
   * Caches the reflective defaults constructor. Volatile publishes the reference across threads,
   * and two threads racing on first use may both look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<OrderItemDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "customerName",
      "customerEmail", "status", "trackingNumber", "total")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Unlike stringAdapter, this adapter lets a JSON null through, so an explicit null still counts
   * as a present key.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerName")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "total")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OrderItemDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): OrderItemDto {
    var id: String? = null
    var customerName: String? = null
    var customerEmail: String? = null
    var status: String? = null
    var trackingNumber: String? = null
    var total: Double? = null
    reader.beginObject()
    // Starts with every bit set. Bit n stands for constructor parameter n and is cleared when that
    // optional key is read; for example, customerName is parameter 1 and clears bit 1 through
    // 0xfffffffd.
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id has no default, so it gets no mask bit, and a null value is rejected at once.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          customerName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          customerEmail = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trackingNumber = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        5 -> {
          total = nullableDoubleAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is the starting value with bits 1 to 5 cleared, meaning every optional key was
    // present. If only total was missing, bit 5 stays set and the else branch runs.
    return if (_mask0 == 0xffffffc1.toInt()) {
      // All parameters with defaults were present, call the constructor directly
      OrderItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        customerName = customerName,
        customerEmail = customerEmail,
        status = status,
        trackingNumber = trackingNumber,
        total = total,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OrderItemDto> = this.constructorRef ?:
          OrderItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask tell the defaults constructor which arguments to replace with their
      // declared defaults. The trailing null fills the marker parameter, and id is still checked
      // because it has no default.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          customerName,
          customerEmail,
          status,
          trackingNumber,
          total,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: OrderItemDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("customerName")
    nullableStringAdapter.toJson(writer, `value`.customerName)
    writer.name("customerEmail")
    nullableStringAdapter.toJson(writer, `value`.customerEmail)
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.name("trackingNumber")
    nullableStringAdapter.toJson(writer, `value`.trackingNumber)
    writer.name("total")
    nullableDoubleAdapter.toJson(writer, `value`.total)
    writer.endObject()
  }
}
