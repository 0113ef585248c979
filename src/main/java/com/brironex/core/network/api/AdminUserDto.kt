package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

// ---------- Admin endpoint-specific DTOs --------------------------------------------------------
@JsonClass(generateAdapter = true)
data class AdminUserDto(
  val id: String,
  val name: String,
  val email: String,
  val username: String,
  val role: String,
  val status: String,
  val hourlyRate: Double?,
  val bsnNumber: String? = null,
  val dateOfBirth: String? = null,
  val address: String? = null,
  val idDocumentFilename: String? = null,
  val complianceVerified: Boolean = false,
)
