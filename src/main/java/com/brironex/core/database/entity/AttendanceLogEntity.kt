package com.brironex.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * One clock event, kept until SyncWorker has uploaded it.
 */
@Entity(tableName = "attendance_logs")
data class AttendanceLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userId: String,
    val timestamp: LocalDateTime,
    val type: AttendanceType,
    val syncStatus: SyncStatus,
    val latitude: Double? = null,
    val longitude: Double? = null
)
