/*
 * Holds everything the admin dashboard screen renders; the defaults describe an idle screen with
 * no data, workers, selection or error.
 */
package com.brironex.feature.admin

import com.brironex.core.network.api.AdminUserDto
import com.brironex.core.network.api.DashboardResponse

data class AdminDashboardUiState(
    val isLoading: Boolean = false,
    val dashboardData: DashboardResponse? = null,
    val workers: List<AdminUserDto> = emptyList(),
    val selectedWorker: AdminUserDto? = null,
    val error: String? = null
)
