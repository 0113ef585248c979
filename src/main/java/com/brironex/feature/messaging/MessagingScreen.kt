/*
 * Shows the team chat as a scrollable list of message bubbles above an input row. The messages,
 * the loading flag and the draft text all come from the view model's uiState. Typing goes back
 * through onInputChange and Send calls sendMessage, so the screen holds no state of its own.
 * MessageBubble lays out one message according to who sent it and whether it came via Telegram.
 */
package com.brironex.feature.messaging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagingScreen(viewModel: MessagingViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Team Chat") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The box takes all the height the input row leaves, so the input stays pinned to the
            // bottom.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Drawn before the list inside the same box, so the spinner sits behind the list
                // rather than replacing it, and messages already loaded stay visible.
                if (uiState.isLoading) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keyed by message id, so existing bubbles keep their place when new messages
                    // arrive.
                    items(uiState.messages, key = { it.id }) { message -> MessageBubble(message) }
                }
            }
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = uiState.currentInput,
                    onValueChange = viewModel::onInputChange,
                    label = { Text("Message") },
                    modifier = Modifier.weight(1f)
                )
                Button(onClick = viewModel::sendMessage, modifier = Modifier.padding(start = 8.dp)) { Text("Send") }
            }
        }
    }
}

/** Own messages sit on the right in the primary colour; relayed Telegram ones say so. */
@Composable
private fun MessageBubble(message: Message) {
    // Aligning inside a full-width box puts the user's own messages at the end edge and everyone
    // else's at the start.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = if (message.isFromMe) Alignment.CenterEnd else Alignment.CenterStart) {
        // Bubbles are capped at 280 dp wide, so long text wraps instead of spanning the screen.
        Card(
            modifier = Modifier.widthIn(max = 280.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (message.isFromMe) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // Own messages are labelled You whatever the stored sender name is; a relayed own
                // message reads "You · via Telegram".
                val sender = if (message.isFromMe) "You" else message.senderName
                Text(if (message.viaTelegram) "$sender · via Telegram" else sender, style = MaterialTheme.typography.labelSmall)
                Text(message.content, style = MaterialTheme.typography.bodyMedium)
                // Shows the hour in 24-hour form with minutes, for example 14:05; the date is not
                // shown.
                Text(message.timestamp.format(DateTimeFormatter.ofPattern("HH:mm")), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
