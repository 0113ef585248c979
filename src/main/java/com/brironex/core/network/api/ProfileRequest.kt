/*
 * Request body that updateProfile sends with bsn, dob and address.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileRequest(
  val bsn: String,
  val dob: String,
  val address: String,
)
