/*
 * Holds the login form's text and runs each sign-in attempt. login sends the trimmed username, the
 * password exactly as typed and the device id, and stores the returned session. It then asks for
 * the profile to decide whether onboarding is due. Progress is published through uiState, which
 * starts at Idle, moves to Loading and ends in LoggedIn or Error.
 */
package com.brironex.feature.auth.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.api.AuthApi
import com.brironex.core.network.api.AuthRequest
import com.brironex.core.network.api.ProfileApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authApi: AuthApi,
    private val profileApi: ProfileApi,
    private val sessionManager: EncryptedSessionManager,
    private val deviceId: String
) : ViewModel() {

    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    private val _username = MutableStateFlow("")
    val username: StateFlow<String> = _username.asStateFlow()

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    fun onUsernameChanged(value: String) {
        _username.value = value
    }

    fun onPasswordChanged(value: String) {
        _password.value = value
    }

    fun login() {
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val response = authApi.login(
                    AuthRequest(username = _username.value.trim(), password = _password.value, deviceId = deviceId)
                )
                val auth = response.body()
                // A non-2xx answer and an empty body are treated alike and both shown as bad
                // credentials.
                if (!response.isSuccessful || auth == null) {
                    _uiState.value = LoginUiState.Error("Invalid username or password")
                    return@launch
                }
                // Stored before the profile call, so its request already carries the new token.
                sessionManager.saveSession(auth.token, auth.user?.id, auth.user?.role)
                // Same rule as DashboardViewModel: only a fetched profile that is not contract-ready
                // asks for onboarding; a failed profile request counts as complete.
                val profile = try { profileApi.getProfile() } catch (e: Exception) { null }
                // A null isContractReady also yields false, because the comparison is made with
                // false itself.
                val needsOnboarding = profile?.isSuccessful == true && profile.body()?.isContractReady == false
                _uiState.value = LoginUiState.LoggedIn(needsOnboarding)
            } catch (e: Exception) {
                // Also catches failures thrown by saveSession, since that call runs inside the
                // same try.
                _uiState.value = LoginUiState.Error("Login failed: ${e.message}")
            }
        }
    }
}
