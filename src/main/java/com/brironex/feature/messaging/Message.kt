/*
 * One chat message held in the screen state, built from fetched records by the view model.
 */
package com.brironex.feature.messaging

import java.time.ZonedDateTime

data class Message(
    val id: String,
    val senderName: String,
    val content: String,
    val timestamp: ZonedDateTime,
    val isFromMe: Boolean,
    val viaTelegram: Boolean = false,
)
