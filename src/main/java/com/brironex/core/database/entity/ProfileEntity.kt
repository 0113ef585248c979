package com.brironex.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The server's copy of a user's profile, one row per user.
 */
@Entity(tableName = "profiles")
data class ProfileEntity(
    @PrimaryKey val userId: String,
    val bsn: String?,
    val dob: String?,
    val address: String?,
    val isContractReady: Boolean,
    val contractPdfUrl: String?
)
