/*
 * Profile returned by getProfile; only isContractReady is non-null, and the other fields may be
 * null.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponse(
  val bsn: String?,
  val dob: String?,
  val address: String?,
  val isContractReady: Boolean,
  val contractPdfUrl: String?,
)
