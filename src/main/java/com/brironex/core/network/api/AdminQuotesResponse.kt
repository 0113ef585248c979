package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

// Envelope of the admin quotes endpoint: { success, quotes: [...] }.
// Extra fields are tolerated silently (skipped by the generated adapter).
@JsonClass(generateAdapter = true)
data class AdminQuotesResponse(
  val success: Boolean,
  val quotes: List<QuoteItemDto> = emptyList(),
)
