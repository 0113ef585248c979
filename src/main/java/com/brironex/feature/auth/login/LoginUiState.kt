package com.brironex.feature.auth.login

sealed interface LoginUiState {
    object Idle : LoginUiState
    object Loading : LoginUiState
    /** Signed in; [needsOnboarding] when the server's profile is not contract-ready yet. */
    data class LoggedIn(val needsOnboarding: Boolean) : LoginUiState
    data class Error(val message: String) : LoginUiState
}
