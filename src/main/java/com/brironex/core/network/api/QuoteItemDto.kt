/*
 * Carries one quote record read from JSON: id is required, and every other string field defaults
 * to null when its key is absent.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuoteItemDto(
    val id: String,
    val organization: String? = null,
    val contactName: String? = null,
    val email: String? = null,
    val material: String? = null,
    val quantity: String? = null,
    val status: String? = null,
    val notes: String? = null
)
