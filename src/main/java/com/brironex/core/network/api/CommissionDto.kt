/*
 * Holds one commission record as a Moshi-generated JSON model in which every field is required and
 * non-null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionDto(
    val id: String,
    val orderId: String,
    val orderTotal: Double,
    val netProfit: Double,
    val commissionAmount: Double,
    val agentName: String,
    val timestamp: String
)
