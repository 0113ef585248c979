/*
 * Bonus entry with title, amount, status and date, all of them required.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusDto(
    val title: String,
    val amount: Double,
    val status: String,
    val date: String
)
