/*
 * Response body holding a success flag and the list of shifts.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShiftsResponse(
    val success: Boolean,
    val shifts: List<ShiftDto>
)
