/*
 * Response body pairing a success flag with a list of admin users.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminUsersResponse(
  val success: Boolean,
  val users: List<AdminUserDto>,
)
