/*
 * Loads dashboard metrics and the profile's contract-ready flag from network APIs into state
 * flows, and exposes shifts from the local DAO as a state flow. Both fetches start as independent
 * coroutines in viewModelScope during construction, with no ordering between them. Metric failures
 * become success=false responses, and profile failures leave the flag true.
 */
package com.brironex.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.database.dao.ShiftDao
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.network.api.DashboardApi
import com.brironex.core.network.api.DashboardMetricsDto
import com.brironex.core.network.api.DashboardResponse
import com.brironex.core.network.api.ProfileApi
import com.brironex.core.network.api.ShiftSummaryDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val dashboardApi: DashboardApi,
    private val profileApi: ProfileApi,
    private val shiftDao: ShiftDao
) : ViewModel() {

    /**
     * Null until the first metrics fetch finishes, or later if a successful response has a null
     * body.
     */
    private val _dashboardData = MutableStateFlow<DashboardResponse?>(null)
    val dashboardData: StateFlow<DashboardResponse?> = _dashboardData.asStateFlow()

    /**
     * Starts true and only turns false when a successful profile response reports isContractReady
     * as false.
     */
    private val _isProfileComplete = MutableStateFlow(true)
    val isProfileComplete: StateFlow<Boolean> = _isProfileComplete.asStateFlow()

    init {
        fetchDashboardData()
        fetchProfileStatus()
    }

    /**
     * WhileSubscribed(5000) keeps collecting from the DAO for 5 seconds after the last subscriber
     * leaves, and emits an empty list until the DAO's first emission.
     */
    val upcomingShifts: StateFlow<List<ShiftEntity>> = shiftDao.getShifts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private fun fetchDashboardData() {
        viewModelScope.launch {
            try {
                val response = dashboardApi.getMetrics()
                if (response.isSuccessful) {
                    // body() can be null on success, so collectors may still see null here.
                    _dashboardData.value = response.body()
                } else {
                    // Unsuccessful response: show placeholder metrics, flagged as a failure
                    _dashboardData.value = DashboardResponse(
                        success = false,
                        metrics = DashboardMetricsDto(
                            shiftSummary = ShiftSummaryDto(upcomingShiftsCount = 0, nextShift = null),
                            kpis = mapOf(
                                "hours" to 34.5,
                                "totalEarnings" to 1240.0,
                                "toPack" to 14.0,
                                "outOfStock" to 2.0,
                                "activeChats" to 4.0,
                                "pendingQuotes" to 3.0
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of
                // publishing a failure state.
                if (e is CancellationException) throw e
                // Any other thrown exception reports failure, with only an "hours" metric of 0.0.
                // Readers must not expect the other metric keys.
                _dashboardData.value = DashboardResponse(
                    success = false,
                    metrics = DashboardMetricsDto(
                        shiftSummary = ShiftSummaryDto(upcomingShiftsCount = 0, nextShift = null),
                        kpis = mapOf("hours" to 0.0)
                    )
                )
            }
        }
    }

    private fun fetchProfileStatus() {
        viewModelScope.launch {
            try {
                val response = profileApi.getProfile()
                if (response.isSuccessful) {
                    val profile = response.body()
                    // A null body or a null isContractReady both count as complete, and an
                    // unsuccessful response leaves the previous value as it is.
                    _isProfileComplete.value = profile?.isContractReady ?: true
                }
            } catch (e: Exception) {
                // Any thrown exception also falls back to treating the profile as complete.
                _isProfileComplete.value = true
            }
        }
    }
}
