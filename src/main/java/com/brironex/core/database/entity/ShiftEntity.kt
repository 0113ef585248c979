package com.brironex.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * A shift cached from the agenda; the server's id is the key, so a re-insert replaces it.
 */
@Entity(tableName = "shifts")
data class ShiftEntity(
    @PrimaryKey val id: String,
    val role: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val location: String,
    val status: String,
    val syncStatus: SyncStatus
)
