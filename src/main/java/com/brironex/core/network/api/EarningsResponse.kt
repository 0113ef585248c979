/*
 * Payslips response: success and payslips required, bonuses optional and defaulting to null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsResponse(
    val success: Boolean,
    val payslips: List<PayslipDto>,
    val bonuses: List<BonusDto>? = null
)
