/*
 * Converts EarningsResponse to and from JSON, with a separate path for the optional bonuses field.
 * fromJson collects the three keys into locals and uses mask0 to track whether bonuses was
 * present. If it was, the primary constructor is called; otherwise a reflected constructor applies
 * the Kotlin default for bonuses. That constructor is cached in constructorRef for later calls.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EarningsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarningsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "payslips", "bonuses")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val listOfPayslipDtoAdapter: JsonAdapter<List<PayslipDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PayslipDto::class.java),
      emptySet(), "payslips")

  private val nullableListOfBonusDtoAdapter: JsonAdapter<List<BonusDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BonusDto::class.java),
      emptySet(), "bonuses")

  /**
   * Volatile so a constructor found on one thread is seen by others; it is looked up only when
   * bonuses is missing.
   */
  @Volatile
  private var constructorRef: Constructor<EarningsResponse>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EarningsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): EarningsResponse {
    var success: Boolean? = null
    var payslips: List<PayslipDto>? = null
    var bonuses: List<BonusDto>? = null
    // All bits set; a set bit asks for that parameter's default, where one exists.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("success", "success", reader)
        1 -> payslips = listOfPayslipDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("payslips", "payslips", reader)
        2 -> {
          bonuses = nullableListOfBonusDtoAdapter.fromJson(reader)
          // Clearing bit 2 (value 4, the third parameter) turns -1 into -5, marking bonuses as
          // supplied even if its JSON value was null.
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 means bonuses was read; {"success":true,"payslips":[]} leaves mask0 at -1 and takes the
    // reflective path.
    if (mask0 == -5) {
      return EarningsResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          payslips = payslips ?: throw Util.missingProperty("payslips", "payslips", reader),
          bonuses = bonuses
      )
    }
    // The extra Int and marker parameters match Kotlin's default-argument constructor signature;
    // passing mask0 makes bonuses take its null default.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        EarningsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        payslips ?: throw Util.missingProperty("payslips", "payslips", reader),
        bonuses,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EarningsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("payslips")
    listOfPayslipDtoAdapter.toJson(writer, value_.payslips)
    writer.name("bonuses")
    nullableListOfBonusDtoAdapter.toJson(writer, value_.bonuses)
    writer.endObject()
  }
}
