/*
 * Maps JSON objects with "success" and "products" keys to and from AdminProductsResponse through
 * Moshi child adapters. fromJson accepts the keys in any order and records in a bit mask whether
 * "products" was seen. If it was seen, fromJson calls the constructor directly; if not, it uses a
 * cached reflective constructor so the class's own default for products applies. toJson writes
 * both keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdminProductsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminProductsResponse>() {
  /**
   * The position of each name is the case number selectName returns below; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "products")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val listOfProductItemDtoAdapter: JsonAdapter<List<ProductItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductItemDto::class.java),
      emptySet(), "products")

  /**
   * Looked up on the first response lacking "products", then reused.
   */
  @Volatile
  private var constructorRef: Constructor<AdminProductsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "AdminProductsResponse" + ")"

  override fun fromJson(reader: JsonReader): AdminProductsResponse {
    var success: Boolean? = null
    var products: List<ProductItemDto>? = null
    // All bits set means every defaultable parameter is still absent; bit 1 stands for products.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key keeps its last value, while an explicit JSON null throws instead of
          // leaving the field unset.
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          products = listOfProductItemDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("products", "products", reader)
          // For example, -1 and 0xfffffffd gives 0xfffffffd, so the check below sees products as
          // supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      return AdminProductsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        products = products as List<ProductItemDto>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The extra Int receives the mask, and the marker type selects this defaults-aware
        // constructor over the primary one.
        localConstructor = AdminProductsResponse::class.java.getDeclaredConstructor(Boolean::class.java,
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        products,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdminProductsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("products")
    listOfProductItemDtoAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
