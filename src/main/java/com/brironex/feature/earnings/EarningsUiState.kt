/*
 * Holds the earnings screen state, and every field has a default, so EarningsUiState() is empty,
 * not loading and without error.
 */
package com.brironex.feature.earnings

import com.brironex.core.network.api.CommissionDto
import com.brironex.core.network.api.PayslipDto
import com.brironex.core.network.api.StripeStats

data class EarningsUiState(
    val totalEarnings: Double = 0.0,
    val pendingBonus: Double = 0.0,
    val history: List<PayslipDto> = emptyList(),
    val commissions: List<CommissionDto> = emptyList(),
    val stripeStats: StripeStats? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
