/*
 * Holds one attendance log entry; the coordinates are optional and default to null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceLogDto(
    val type: String,
    val timestamp: String,
    val latitude: Double? = null,
    val longitude: Double? = null
)
