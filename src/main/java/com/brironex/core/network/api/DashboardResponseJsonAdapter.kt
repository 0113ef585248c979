/*
 * Reads and writes DashboardResponse as a JSON object with success and metrics keys. It uses a
 * Boolean adapter and the DashboardMetricsDto adapter from Moshi, so nested metrics go through
 * that type's own adapter. Unknown keys are skipped, and the object is built only once the closing
 * brace is read.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DashboardResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "metrics")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val dashboardMetricsDtoAdapter: JsonAdapter<DashboardMetricsDto> =
      moshi.adapter(DashboardMetricsDto::class.java, emptySet(), "metrics")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DashboardResponse").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardResponse {
    // Nullable locals record whether each key was seen; null after the loop means the key was
    // absent.
    var success: Boolean? = null
    var metrics: DashboardMetricsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order in options; -1 covers any other key, whose name and value
      // are both skipped.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("success", "success", reader)
        1 -> metrics = dashboardMetricsDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("metrics", "metrics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        metrics = metrics ?: throw Util.missingProperty("metrics", "metrics", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardResponse?) {
    // Null input is rejected here; callers that need a JSON null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("metrics")
    dashboardMetricsDtoAdapter.toJson(writer, value_.metrics)
    writer.endObject()
  }
}
