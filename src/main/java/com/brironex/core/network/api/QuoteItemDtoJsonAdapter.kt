/*
 * Turns a JSON object into a QuoteItemDto and writes one back. Reading walks the object once,
 * matching each key against a fixed option list, and skips unknown keys. A bit mask records which
 * optional keys were seen. If every optional key was seen, the plain constructor is called.
 * Otherwise the Kotlin default-arguments constructor is found by reflection, cached, and given the
 * mask. Writing emits the eight keys in a fixed order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class QuoteItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuoteItemDto>() {
  /**
   * The order here fixes the indices that selectName returns: 0 is id, and 1 to 7 are organization
   * through notes, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "organization",
      "contactName", "email", "material", "quantity", "status", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Both adapters come from the same String adapter; only the declared nullability differs, and
   * this adapter's results are stored without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "organization")

  @Volatile
  private var constructorRef: Constructor<QuoteItemDto>? = null

  /**
   * The capacity 34 is the exact length of "GeneratedJsonAdapter(QuoteItemDto)": 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("QuoteItemDto").append(')') }

  override fun fromJson(reader: JsonReader): QuoteItemDto {
    // All 32 bits start set; each optional key that is read clears its own bit, from bit 1 for
    // organization to bit 7 for notes, while bit 0 for id is never cleared.
    var mask0 = -1
    var id: String? = null
    var organization: String? = null
    var contactName: String? = null
    var email: String? = null
    var material: String? = null
    var quantity: String? = null
    var status: String? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails here with unexpectedNull; an id key that is missing
          // entirely fails later with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          organization = nullableStringAdapter.fromJson(reader)
          // This clears bit 1, so the default for organization is not used even when the JSON
          // value was null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contactName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          material = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          quantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // A key that is not in options is skipped along with its whole value, so extra fields
          // never break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff01 means bits 1 to 7 are all cleared, so every optional key was present and no
    // defaults are needed; if, for example, only organization was read, mask0 is 0xfffffffd and
    // control falls through.
    if (mask0 == 0xffffff01.toInt()) {
      return QuoteItemDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          organization = organization,
          contactName = contactName,
          email = email,
          material = material,
          quantity = quantity,
          status = status,
          notes = notes
      )
    }
    // The lookup needs eight Strings, the Int mask and the marker type, the exact shape of
    // QuoteItemDto's default-arguments constructor.
    val localConstructor: Constructor<QuoteItemDto> = this.constructorRef ?:
        QuoteItemDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each set bit in mask0 makes the constructor use that parameter's default instead of the
    // passed value; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        organization,
        contactName,
        email,
        material,
        quantity,
        status,
        notes,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuoteItemDto?) {
    // A null value cannot be written as an object; callers that need null output must wrap this
    // adapter in nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("organization")
    nullableStringAdapter.toJson(writer, value_.organization)
    writer.name("contactName")
    nullableStringAdapter.toJson(writer, value_.contactName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("material")
    nullableStringAdapter.toJson(writer, value_.material)
    writer.name("quantity")
    nullableStringAdapter.toJson(writer, value_.quantity)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
