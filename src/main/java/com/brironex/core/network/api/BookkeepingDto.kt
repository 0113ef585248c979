/*
 * Holds bookkeeping totals read from and written to JSON through a generated Moshi adapter, where
 * only supportCommissions may be absent and then defaults to null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookkeepingDto(
    val grossRevenue: Double,
    val netRevenue: Double,
    val totalVatCollected: Double,
    val deductibleExpenses: Double,
    val estimatedCorporateTax: Double,
    val supportCommissions: Double? = null
)
