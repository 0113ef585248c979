/*
 * Shows the sign-in form and leaves the screen once the user is signed in. Username and password
 * live in the view model's flows, and each keystroke goes back through onUsernameChanged and
 * onPasswordChanged. The button calls login. The screen watches uiState: an error shows its
 * message, loading swaps the button for a spinner, and a LoggedIn state calls onOnboarding or
 * onLoginSuccess depending on needsOnboarding.
 */
package com.brironex.feature.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    onOnboarding: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val username by viewModel.username.collectAsState()
    val password by viewModel.password.collectAsState()

    // Re-runs each time uiState changes, so navigation fires once per move into LoggedIn rather
    // than on every recomposition.
    LaunchedEffect(uiState) {
        // Copied to a local value because a delegated property cannot be smart-cast to LoggedIn.
        val state = uiState
        if (state is LoginUiState.LoggedIn) {
            if (state.needsOnboarding) onOnboarding() else onLoginSuccess()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Brironex Workforce", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = username,
            onValueChange = viewModel::onUsernameChanged,
            label = { Text("Username") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password,
            onValueChange = viewModel::onPasswordChanged,
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // Read once into a local so that both checks below can smart-cast it.
        val state = uiState
        if (state is LoginUiState.Error) {
            Text(state.message, color = MaterialTheme.colorScheme.error)
        }
        // While loading, the button is replaced rather than disabled, so login cannot be started
        // again from here until the request ends.
        if (state is LoginUiState.Loading) {
            CircularProgressIndicator()
        } else {
            Button(onClick = viewModel::login, modifier = Modifier.fillMaxWidth()) { Text("Login") }
        }
    }
}
