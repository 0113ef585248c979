/*
 * Holds one user record: id is required, while name, email, username and role may be null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val id: String,
    val name: String?,
    val email: String?,
    val username: String?,
    val role: String?
)
