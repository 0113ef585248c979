/*
 * Pairs an upcoming-shift count with the next shift, which may be null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShiftSummaryDto(
    val upcomingShiftsCount: Int,
    val nextShift: NextShiftDto?
)
