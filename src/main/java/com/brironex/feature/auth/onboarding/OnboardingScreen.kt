/*
 * Collects the profile form that completes onboarding: BSN, date of birth, zipcode, house number,
 * address and an ID image. Every field reads its value from a view model flow and writes each
 * change back through the matching handler, so the view model owns all form state. Submit calls
 * submitProfile. The screen reacts to uiState by showing a spinner or an error, and it calls
 * onFinished once the state becomes Success.
 */
package com.brironex.feature.auth.onboarding

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    onFinished: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val bsn by viewModel.bsn.collectAsState()
    val dob by viewModel.dob.collectAsState()
    val zipcode by viewModel.zipcode.collectAsState()
    val houseNumber by viewModel.houseNumber.collectAsState()
    val address by viewModel.address.collectAsState()
    val isAddressLoading by viewModel.isAddressLoading.collectAsState()
    val idScan by viewModel.idScan.collectAsState()

    // The system document picker; the picked content URI is handed on as a string.
    val pickIdScan = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onIdScanChanged(uri.toString())
    }

    // Keyed on uiState, so onFinished runs once when the state turns to Success, not on every
    // recomposition.
    LaunchedEffect(uiState) {
        if (uiState is OnboardingUiState.Success) onFinished()
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Complete your profile", style = MaterialTheme.typography.headlineSmall)
        OnboardingField("BSN", bsn, viewModel::onBsnChanged)
        OnboardingField("Date of Birth", dob, viewModel::onDobChanged)
        OnboardingField("Zipcode", zipcode, viewModel::onZipcodeChanged)
        OnboardingField("House Number", houseNumber, viewModel::onHouseNumberChanged)
        OnboardingField("Address", address, viewModel::onAddressChanged)
        // Shown alongside the fields rather than in place of them, so the form stays editable
        // while the address loads.
        if (isAddressLoading) CircularProgressIndicator()

        OutlinedButton(onClick = { pickIdScan.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
            Text(if (idScan == null) "Scan ID" else "ID scan attached")
        }

        // Idle and Success show nothing here; Success is handled by the effect above.
        when (val state = uiState) {
            is OnboardingUiState.Loading -> CircularProgressIndicator()
            is OnboardingUiState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
            else -> Unit
        }
        // Disabled during Loading, so this button cannot start a second submit while one is in
        // progress.
        Button(
            onClick = viewModel::submitProfile,
            enabled = uiState !is OnboardingUiState.Loading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Submit") }
    }
}

/**
 * One single-line, full-width text field; the caller supplies the label, the value and the change
 * handler.
 */
@Composable
private fun OnboardingField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}
