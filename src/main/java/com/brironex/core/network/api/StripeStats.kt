/*
 * Three Double amounts for revenue, available balance and pending balance.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StripeStats(
    val totalRevenue: Double,
    val availableBalance: Double,
    val pendingBalance: Double
)
