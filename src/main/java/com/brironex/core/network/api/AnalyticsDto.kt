/*
 * Counts of active visitors, shoppers and staff, plus an updatedAt string.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsDto(
  val activeVisitors: Int,
  val activeShoppers: Int,
  val activeStaff: Int,
  val updatedAt: String,
)
