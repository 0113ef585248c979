/*
 * Describes one product record for Moshi JSON: id and name are required, and absent optional keys
 * take their defaults, with inStock set to true.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductItemDto(
    val id: String,
    val name: String,
    val casNumber: String? = null,
    val purity: String? = null,
    val pricePerUnit: Double? = null,
    val stockCount: Int? = null,
    val inStock: Boolean? = true
)
