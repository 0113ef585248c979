/*
 * Converts DashboardMetricsDto to and from a JSON object holding a shiftSummary object and a kpis
 * map of names to numbers. Each field is handed to a nested adapter taken from the Moshi instance
 * at construction. fromJson reads keys in any order into locals and builds the object only after
 * endObject, so both fields must be present and non-null. toJson writes them back in a fixed
 * order.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DashboardMetricsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardMetricsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shiftSummary", "kpis")

  private val shiftSummaryDtoAdapter: JsonAdapter<ShiftSummaryDto> =
      moshi.adapter(ShiftSummaryDto::class.java, emptySet(), "shiftSummary")

  /**
   * Double::class.javaObjectType is needed because a generic type argument must be the boxed
   * Double, not the primitive.
   */
  private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "kpis")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DashboardMetricsDto").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardMetricsDto {
    var shiftSummary: ShiftSummaryDto? = null
    var kpis: Map<String, Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> shiftSummary = shiftSummaryDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shiftSummary", "shiftSummary", reader)
        1 -> kpis = mapOfStringDoubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("kpis", "kpis", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, while an explicit JSON null
    // already failed with unexpectedNull.
    return DashboardMetricsDto(
        shiftSummary = shiftSummary ?: throw Util.missingProperty("shiftSummary", "shiftSummary", reader),
        kpis = kpis ?: throw Util.missingProperty("kpis", "kpis", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardMetricsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shiftSummary")
    shiftSummaryDtoAdapter.toJson(writer, value_.shiftSummary)
    writer.name("kpis")
    mapOfStringDoubleAdapter.toJson(writer, value_.kpis)
    writer.endObject()
  }
}
