/*
 * Converts BookkeepingDto to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each name against options by index and keeps the values in local nullable
 * variables. It records in mask0 whether the one defaulted property was read, and that mask then
 * chooses between the plain constructor and a cached reflective constructor that applies Kotlin
 * defaults. toJson writes all six names in declaration order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BookkeepingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookkeepingDto>() {
  /**
   * Order matters here: selectName returns an index into this list, so the branches 0 to 5 in
   * fromJson depend on the names staying in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grossRevenue", "netRevenue",
      "totalVatCollected", "deductibleExpenses", "estimatedCorporateTax", "supportCommissions")

  /**
   * Non-null adapter for the five required amounts; a JSON null read through it yields null, which
   * fromJson turns into an unexpectedNull error.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "grossRevenue")

  /**
   * The boxed Double type lets supportCommissions hold null, unlike the primitive-backed adapter
   * above.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "supportCommissions")

  /**
   * Caches the synthetic defaults constructor after its first reflective lookup; Volatile makes
   * the stored reference visible to other threads, though concurrent first calls may each look it
   * up before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<BookkeepingDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BookkeepingDto").append(')') }

  override fun fromJson(reader: JsonReader): BookkeepingDto {
    var grossRevenue: Double? = null
    var netRevenue: Double? = null
    var totalVatCollected: Double? = null
    var deductibleExpenses: Double? = null
    var estimatedCorporateTax: Double? = null
    var supportCommissions: Double? = null
    // All bits set means every defaulted parameter counts as missing; only bit 5 (0x20), which
    // belongs to supportCommissions, is ever cleared below.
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
          // If a name repeats in the object, the last value read wins, because each branch simply
          // overwrites its variable.
          grossRevenue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grossRevenue",
              "grossRevenue", reader)
        }
        1 -> {
          netRevenue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netRevenue",
              "netRevenue", reader)
        }
        2 -> {
          totalVatCollected = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalVatCollected", "totalVatCollected", reader)
        }
        3 -> {
          deductibleExpenses = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deductibleExpenses", "deductibleExpenses", reader)
        }
        4 -> {
          estimatedCorporateTax = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("estimatedCorporateTax", "estimatedCorporateTax", reader)
        }
        5 -> {
          supportCommissions = nullableDoubleAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null is
          // passed on as null rather than replaced by the default.
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffdf is -1 with bit 0x20 cleared, which means supportCommissions was present; for
    // example, an object with the five amounts but no supportCommissions leaves mask0 at -1 and
    // takes the else branch.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are present.
      return BookkeepingDto(
        grossRevenue = grossRevenue ?: throw Util.missingProperty("grossRevenue", "grossRevenue",
            reader),
        netRevenue = netRevenue ?: throw Util.missingProperty("netRevenue", "netRevenue", reader),
        totalVatCollected = totalVatCollected ?: throw
            Util.missingProperty("totalVatCollected", "totalVatCollected", reader),
        deductibleExpenses = deductibleExpenses ?: throw
            Util.missingProperty("deductibleExpenses", "deductibleExpenses", reader),
        estimatedCorporateTax = estimatedCorporateTax ?: throw
            Util.missingProperty("estimatedCorporateTax", "estimatedCorporateTax", reader),
        supportCommissions = supportCommissions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookkeepingDto> = this.constructorRef ?:
          BookkeepingDto::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // mask0 tells the synthetic constructor which parameters to replace with defaults, so with
      // -1 it uses the declared null for supportCommissions; any required amount still absent
      // throws missingProperty before construction.
      return localConstructor.newInstance(
          grossRevenue ?: throw Util.missingProperty("grossRevenue", "grossRevenue", reader),
          netRevenue ?: throw Util.missingProperty("netRevenue", "netRevenue", reader),
          totalVatCollected ?: throw
              Util.missingProperty("totalVatCollected", "totalVatCollected", reader),
          deductibleExpenses ?: throw
              Util.missingProperty("deductibleExpenses", "deductibleExpenses", reader),
          estimatedCorporateTax ?: throw
              Util.missingProperty("estimatedCorporateTax", "estimatedCorporateTax", reader),
          supportCommissions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookkeepingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossRevenue")
    doubleAdapter.toJson(writer, value_.grossRevenue)
    writer.name("netRevenue")
    doubleAdapter.toJson(writer, value_.netRevenue)
    writer.name("totalVatCollected")
    doubleAdapter.toJson(writer, value_.totalVatCollected)
    writer.name("deductibleExpenses")
    doubleAdapter.toJson(writer, value_.deductibleExpenses)
    writer.name("estimatedCorporateTax")
    doubleAdapter.toJson(writer, value_.estimatedCorporateTax)
    writer.name("supportCommissions")
    // supportCommissions is handed to the nullable adapter even when it is null, so the field is
    // written on every call rather than skipped.
    nullableDoubleAdapter.toJson(writer, value_.supportCommissions)
    writer.endObject()
  }
}
