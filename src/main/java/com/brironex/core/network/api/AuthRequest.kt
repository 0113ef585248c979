/*
 * Authentication request body: credentials and biometric token are optional, deviceId is always
 * required.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequest(
    val username: String? = null,
    val password: String? = null,
    val biometricToken: String? = null,
    val deviceId: String
)
