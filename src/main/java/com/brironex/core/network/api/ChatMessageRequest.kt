package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

/**
 * Body of a sent chat message; ChatMessageRequestJsonAdapter writes it.
 */
@JsonClass(generateAdapter = true)
data class ChatMessageRequest(
    val text: String
)
