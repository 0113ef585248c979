/*
 * Converts ProductItemDto objects to and from JSON objects with Moshi, using a fixed key table,
 * one delegate adapter per field type and a cached reflective constructor. Reading walks the
 * object's keys and requires id and name. It also records in a bitmask which of the five optional
 * fields appeared. When all five appeared it calls the constructor directly; otherwise it calls a
 * constructor that takes the mask, so ProductItemDto's own defaults fill the absent ones. Writing
 * emits all seven keys in table order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ProductItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductItemDto>() {
  /**
   * The index order here is what fromJson's when branches match on: 0 is id through 6 inStock, so
   * reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "casNumber",
      "purity", "pricePerUnit", "stockCount", "inStock")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "casNumber")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "pricePerUnit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stockCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inStock")

  /**
   * Looked up on the first fromJson call that needs it and reused afterwards. Concurrent first
   * calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<ProductItemDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductItemDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ProductItemDto {
    var id: String? = null
    var name: String? = null
    var casNumber: String? = null
    var purity: String? = null
    var pricePerUnit: Double? = null
    var stockCount: Int? = null
    var inStock: Boolean? = null
    // All bits start set. Each optional field clears its own bit when its key is seen, even if the
    // value is null: casNumber clears 0x4, up to inStock clearing 0x40. Bits 0 and 1, for id and
    // name, are never cleared.
    var mask0 = -1
    reader.beginObject()
    // Unknown keys are skipped, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name fails here. An absent key fails only later, through
        // missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          casNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          purity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          pricePerUnit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          stockCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          inStock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is the mask with exactly bits 2 to 6 cleared, meaning all five optional keys were
    // seen. For example, a body with only id, name and inStock leaves mask0 at 0xffffffbf, so it
    // takes the constructor path below.
    if (mask0 == 0xffffff83.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ProductItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        casNumber = casNumber,
        purity = purity,
        pricePerUnit = pricePerUnit,
        stockCount = stockCount,
        inStock = inStock
      )
    }
    // The parameter types are the seven fields plus the Int mask and the marker. If
    // ProductItemDto's signature changes, getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<ProductItemDto> = this.constructorRef ?:
        ProductItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Double::class.javaObjectType,
        Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      name ?: throw Util.missingProperty("name", "name", reader),
      casNumber,
      purity,
      pricePerUnit,
      stockCount,
      inStock,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("casNumber")
    nullableStringAdapter.toJson(writer, value_.casNumber)
    writer.name("purity")
    nullableStringAdapter.toJson(writer, value_.purity)
    writer.name("pricePerUnit")
    nullableDoubleAdapter.toJson(writer, value_.pricePerUnit)
    writer.name("stockCount")
    nullableIntAdapter.toJson(writer, value_.stockCount)
    writer.name("inStock")
    nullableBooleanAdapter.toJson(writer, value_.inStock)
    writer.endObject()
  }
}
