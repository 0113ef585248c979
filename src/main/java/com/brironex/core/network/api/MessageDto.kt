/*
 * Holds one message's ids, sender name, text and timestamp; viaTelegram defaults to false when
 * omitted.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDto(
    val id: String,
    val senderId: String,
    val senderName: String,
    val text: String,
    val timestamp: String,
    val viaTelegram: Boolean? = false,
)
