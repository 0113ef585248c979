/*
 * Top-level dashboard payload: a success flag plus the metrics object, both required.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardResponse(
    val success: Boolean,
    val metrics: DashboardMetricsDto
)
