/*
 * Represents the onboarding screen as exactly one of idle, loading, success with contract details,
 * or error.
 */
package com.brironex.feature.auth.onboarding

sealed interface OnboardingUiState {
    object Idle : OnboardingUiState
    object Loading : OnboardingUiState
    data class Success(val isContractReady: Boolean, val contractUrl: String?) : OnboardingUiState
    data class Error(val message: String) : OnboardingUiState
}
