/*
 * Authentication response: token is required, and user defaults to null when absent.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    val token: String,
    val user: UserDto? = null
)
