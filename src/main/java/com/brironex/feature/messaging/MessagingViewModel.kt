/*
 * Keeps the chat screen's state by polling the messaging API every five seconds and by posting the
 * text the user typed. Polling starts when the view model is created and stops when it is cleared.
 * Each successful fetch maps the response into Message values and replaces the whole list in one
 * state update. A successful send trims the draft and then triggers an extra fetch. Every change
 * goes through the single MutableStateFlow, which the UI reads as uiState.
 */
package com.brironex.feature.messaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.network.api.ChatMessageRequest
import com.brironex.core.network.api.MessagingApi
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MessagingViewModel(
    private val messagingApi: MessagingApi,
    private val currentUserId: String
) : ViewModel() {

    private val _uiState = MutableStateFlow(MessagingUiState())
    val uiState: StateFlow<MessagingUiState> = _uiState.asStateFlow()

    private var pollingJob: Job? = null

    init {
        startPolling()
    }

    private fun startPolling() {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (true) {
                // fetchMessages launches its own coroutine and returns at once, so the 5000 ms
                // delay counts from the start of each fetch, not its end. The spinner is requested
                // only while no messages are loaded yet.
                fetchMessages(showLoading = _uiState.value.messages.isEmpty())
                delay(5000)
            }
        }
    }

    private fun fetchMessages(showLoading: Boolean = false) {
        viewModelScope.launch {
            if (showLoading) _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val response = messagingApi.getMessages()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.success) {
                        // A timestamp that fails to parse becomes the current time. A message
                        // counts as mine if its sender id matches the user or its sender name is
                        // "Me" in any case. A missing viaTelegram flag falls back to whether the
                        // sender id is "telegram-bot".
                        val mapped = body.messages.map { dto ->
                            Message(
                                id = dto.id,
                                senderName = dto.senderName,
                                content = dto.text,
                                timestamp = try { ZonedDateTime.parse(dto.timestamp) } catch (e: Exception) { ZonedDateTime.now() },
                                isFromMe = dto.senderId == currentUserId || dto.senderName.equals("Me", ignoreCase = true),
                                viaTelegram = dto.viaTelegram ?: (dto.senderId == "telegram-bot")
                            )
                        }
                        // The fetched list replaces the old one wholesale, so messages absent from
                        // the response vanish from the screen.
                        _uiState.value = _uiState.value.copy(messages = mapped, isLoading = false)
                    }
                }
            } catch (e: Exception) {
                // A failed fetch keeps the current list.
            } finally {
                // Loading is cleared only if this call set it, whatever the answer.
                if (showLoading) _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    fun onInputChange(newValue: String) {
        _uiState.value = _uiState.value.copy(currentInput = newValue)
    }

    fun sendMessage() {
        val textToSend = _uiState.value.currentInput
        // Empty or whitespace-only drafts are never sent.
        if (textToSend.isBlank()) return
        
        viewModelScope.launch {
            try {
                val response = messagingApi.sendMessage(ChatMessageRequest(textToSend))
                // For example, if sending "hi" succeeds after the field has become "hi there", the
                // field is left as " there". An unsuccessful response or an exception leaves the
                // field and the list untouched.
                if (response.isSuccessful) {
                    // The sent text leaves the field only after a successful send, so failed text
                    // stays in the field and text typed while sending is kept.
                    _uiState.value = _uiState.value.copy(currentInput = _uiState.value.currentInput.removePrefix(textToSend))
                    fetchMessages(false) // Refresh immediately
                }
            } catch (e: Exception) {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the endless polling loop when the view model is discarded.
        pollingJob?.cancel()
    }
}
