/*
 * Wire payload for admin bookkeeping: a success flag plus bookkeeping data.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminBookkeepingResponse(
    val success: Boolean,
    val bookkeeping: BookkeepingDto
)
