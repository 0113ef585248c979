/*
 * Payslip with id, month and pdfUrl strings and three Double amounts, all required and non-null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayslipDto(
    val id: String, val month: String,
    val grossSalary: Double,
    val netSalary: Double,
    val bonus: Double,
    val pdfUrl: String
)
