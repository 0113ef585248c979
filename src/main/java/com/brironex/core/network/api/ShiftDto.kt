/*
 * Describes one shift from JSON, in which only userName and role may be null and no field has a
 * default value.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShiftDto(
    val id: String,
    val userName: String?,
    val date: String,
    val startTime: String,
    val endTime: String,
    val role: String?,
    val status: String
)
