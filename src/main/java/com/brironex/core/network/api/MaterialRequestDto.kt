/*
 * Material request: id and item required; quantity, status and urgency optional, defaulting to
 * null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialRequestDto(
    val id: String,
    val item: String,
    val quantity: String? = null,
    val status: String? = null,
    val urgency: String? = null
)
