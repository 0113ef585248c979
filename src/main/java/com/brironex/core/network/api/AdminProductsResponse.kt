/*
 * Admin products payload; products falls back to an empty list when omitted.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminProductsResponse(
    val success: Boolean,
    val products: List<ProductItemDto> = emptyList()
)
