/*
 * Holds a shift summary and named KPI values, parsed by a Moshi-generated adapter.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardMetricsDto(
    val shiftSummary: ShiftSummaryDto,
    val kpis: Map<String, Double>
)
