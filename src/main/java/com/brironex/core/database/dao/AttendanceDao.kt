package com.brironex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.SyncStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    /** Newest first: AttendanceScreen reads the first log as the latest. */
    @Query("SELECT * FROM attendance_logs ORDER BY timestamp DESC, id DESC")
    fun getAttendanceLogs(): Flow<List<AttendanceLogEntity>>

    @Insert
    suspend fun insertLog(log: AttendanceLogEntity)

    @Query("SELECT * FROM attendance_logs WHERE syncStatus = :status ORDER BY timestamp")
    suspend fun getPendingLogs(status: SyncStatus = SyncStatus.PENDING): List<AttendanceLogEntity>

    @Update
    suspend fun updateLog(log: AttendanceLogEntity)
}
