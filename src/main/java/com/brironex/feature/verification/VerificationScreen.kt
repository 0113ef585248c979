/*
 * Lets the user pick an identity document and hands its URI to the view model's uploadDocument.
 * uiState drives a status line: a spinner while uploading, the file name once done, an error
 * message on failure, and nothing when Idle. The select button is disabled during an upload, so
 * this screen can start only one pick at a time.
 */
package com.brironex.feature.verification

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerificationScreen(viewModel: VerificationViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    // GetContent returns null when the picker is cancelled, and then nothing is uploaded.
    val pickDocument = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.uploadDocument(uri)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Identity Verification") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("Upload a photo of your ID card or passport. It is signed on this device before it is sent.")
            // Each state maps to at most one status line, placed above the button.
            when (val state = uiState) {
                is VerificationUiState.Uploading -> CircularProgressIndicator()
                is VerificationUiState.Done -> Text("Document uploaded: ${state.fileName}", color = MaterialTheme.colorScheme.primary)
                is VerificationUiState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                VerificationUiState.Idle -> Unit
            }
            Button(
                onClick = { pickDocument.launch("*/*") },
                enabled = uiState !is VerificationUiState.Uploading,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Select Document") }
        }
    }
}
