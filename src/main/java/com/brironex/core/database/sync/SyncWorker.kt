package com.brironex.core.database.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brironex.core.database.DatabaseModule
import com.brironex.core.database.entity.SyncStatus
import com.brironex.core.datastore.EncryptedSessionManager
import com.brironex.core.network.NetworkModule
import com.brironex.core.network.api.AttendanceApi
import com.brironex.core.network.api.AttendanceLogDto
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Background worker that uploads pending attendance logs
 * and marks them SYNCED on success.
 */
class SyncWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val database = DatabaseModule.provideDatabase(applicationContext)
        val attendanceDao = database.attendanceDao()
        
        val sessionManager = EncryptedSessionManager(applicationContext)
        // Without a stored token the worker returns failure rather than retry, so WorkManager will
        // not rerun this work on its own.
        val token = sessionManager.getToken() ?: return Result.failure()
        
        val certPinner = NetworkModule.provideCertificatePinner()
        // The token is read once, and every request in this run sends that same value.
        val okHttp = NetworkModule.provideOkHttpClient({ token }, certPinner)
        val retrofit = NetworkModule.provideRetrofit(okHttp)
        val attendanceApi = retrofit.create(AttendanceApi::class.java)

        val pendingLogs = attendanceDao.getPendingLogs()
        if (pendingLogs.isEmpty()) return Result.success()

        return try {
            val dtos = pendingLogs.map { log ->
                // Format the timestamp as an ISO offset string in the system default time zone.
                // The offset comes from the device zone at upload time, not at the time the log
                // was recorded.
                val offsetTimestamp = log.timestamp
                    .atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                     
                AttendanceLogDto(
                    type = log.type.name,
                    timestamp = offsetTimestamp,
                    latitude = log.latitude,
                    longitude = log.longitude
                )
            }
            
            val response = attendanceApi.syncAttendance(dtos)
            // Both an HTTP success code and success == true in the body are required; otherwise
            // every pending log stays pending and the whole batch is sent again on retry.
            if (response.isSuccessful && response.body()?.success == true) {
                // Mark each uploaded log as SYNCED locally
                pendingLogs.forEach { log ->
                    val updatedLog = log.copy(syncStatus = SyncStatus.SYNCED)
                    // Each update is separate; if one throws, logs already marked stay SYNCED and
                    // only the rest are resent.
                    attendanceDao.updateLog(updatedLog)
                }
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            // Retry later on any failure
            Result.retry()
        }
    }
}
