/*
 * Request body naming a swap action, the shift, and the target user.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapRequest(
    val action: String,
    val shiftId: String,
    val targetUserId: String
)
