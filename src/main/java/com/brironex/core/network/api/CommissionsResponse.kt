/*
 * Wraps a success flag, a commission list and optional Stripe stats that default to null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionsResponse(
    val success: Boolean,
    val commissions: List<CommissionDto>,
    val stripeStats: StripeStats? = null
)
