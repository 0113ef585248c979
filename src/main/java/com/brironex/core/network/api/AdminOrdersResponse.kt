/*
 * Admin orders payload; orders falls back to an empty list when omitted.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminOrdersResponse(
    val success: Boolean,
    val orders: List<OrderItemDto> = emptyList()
)
