/*
 * Maps JSON objects with "success" and "quotes" keys to and from AdminQuotesResponse through Moshi
 * child adapters. fromJson accepts the keys in any order, skips unknown ones, and records in a bit
 * mask whether "quotes" was seen. A missing "quotes" sends construction through a cached
 * reflective constructor, so the list defaults to empty. A missing "success" fails in both paths.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdminQuotesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminQuotesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "quotes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val listOfQuoteItemDtoAdapter: JsonAdapter<List<QuoteItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuoteItemDto::class.java),
      emptySet(), "quotes")

  @Volatile
  private var constructorRef: Constructor<AdminQuotesResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "AdminQuotesResponse" + ")"

  override fun fromJson(reader: JsonReader): AdminQuotesResponse {
    var success: Boolean? = null
    var quotes: List<QuoteItemDto>? = null
    // -1 marks every defaultable parameter as absent; bit 1 belongs to quotes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns 0 or 1 by position in options; any other key gives -1 and is skipped together with
      // its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          // A JSON null here throws rather than falling back to the empty-list default.
          quotes = listOfQuoteItemDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quotes", "quotes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // For example, the body {"success":true} leaves mask0 at -1, so this test fails and the
    // reflective path passes -1, which makes quotes an empty list.
    if (mask0 == 0xfffffffd.toInt()) {
      return AdminQuotesResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        quotes = quotes as List<QuoteItemDto>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = AdminQuotesResponse::class.java.getDeclaredConstructor(Boolean::class.java,
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter; only the mask decides which defaults apply.
      return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        quotes,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdminQuotesResponse?) {
    if (value_ == null) {
      // Both keys are always written, so an empty quotes list is emitted as [] rather than
      // omitted.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("quotes")
    listOfQuoteItemDtoAdapter.toJson(writer, value_.quotes)
    writer.endObject()
  }
}
