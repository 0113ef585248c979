/*
 * Snapshot of the chat screen: loaded messages, the draft text and a loading flag.
 */
package com.brironex.feature.messaging

data class MessagingUiState(
    val messages: List<Message> = emptyList(),
    val currentInput: String = "",
    val isLoading: Boolean = false,
)
