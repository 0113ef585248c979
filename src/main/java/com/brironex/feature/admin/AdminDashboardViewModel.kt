/*
 * Keeps the admin dashboard screen state in one StateFlow, filled by two network loads that
 * creation starts as separate coroutines. The metrics load drives the loading and error fields.
 * The worker load replaces the list only on a successful, flagged response and otherwise stays
 * silent. Selecting a worker changes state without any call.
 */
package com.brironex.feature.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.AdminUserDto
import com.brironex.core.network.api.DashboardApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdminDashboardViewModel(
    private val dashboardApi: DashboardApi,
    private val adminApi: AdminApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdminDashboardUiState())
    val uiState: StateFlow<AdminDashboardUiState> = _uiState.asStateFlow()

    init {
        refreshDashboard()
        fetchWorkers()
    }

    fun refreshDashboard() {
        viewModelScope.launch {
            // Each update copies the state as it is at that moment, so fields written by the other
            // coroutine, such as workers, are kept.
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val response = dashboardApi.getMetrics()
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        dashboardData = response.body(),
                        error = null
                    )
                } else {
                    // The earlier dashboardData is kept beside the error, which reads, for
                    // example, 'Failed to load metrics: 503'.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Failed to load metrics: ${response.code()}"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    fun fetchWorkers() {
        viewModelScope.launch {
            try {
                val response = adminApi.getUsers()
                if (response.isSuccessful) {
                    val usersResponse = response.body()
                    // A null body or a false success flag leaves workers unchanged, and this path
                    // never touches isLoading or error.
                    if (usersResponse != null && usersResponse.success) {
                        _uiState.value = _uiState.value.copy(workers = usersResponse.users)
                    }
                }
            } catch (e: Exception) {
                // On failure the current worker list is kept
            }
        }
    }

    fun onWorkerSelected(worker: AdminUserDto) {
        _uiState.value = _uiState.value.copy(selectedWorker = worker)
    }
}
