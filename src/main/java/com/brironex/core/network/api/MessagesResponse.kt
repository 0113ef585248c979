/*
 * Pairs a success flag with a list of parsed MessageDto objects.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesResponse(
    val success: Boolean,
    val messages: List<MessageDto>,
)
