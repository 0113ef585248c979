/*
 * Wire payload for admin analytics: a success flag plus analytics data.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminAnalyticsResponse(
    val success: Boolean,
    val analytics: AnalyticsDto
)
