/*
 * Server reply to an attendance sync: a required success flag plus an optional count and error.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceSyncResponse(
    val success: Boolean,
    val syncedCount: Int?,
    val error: String?
)
