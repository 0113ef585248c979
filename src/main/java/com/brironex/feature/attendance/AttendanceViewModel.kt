/*
 * Records clock-in and clock-out events locally and schedules their upload. Each action writes a
 * PENDING attendance log through the DAO, then enqueues a SyncWorker under one unique work name
 * that runs only with a connected network. The logs StateFlow mirrors the DAO's attendance logs,
 * starts as an empty list, and keeps collecting for five seconds after the last subscriber leaves.
 */
package com.brironex.feature.attendance

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brironex.core.database.dao.AttendanceDao
import com.brironex.core.database.entity.AttendanceLogEntity
import com.brironex.core.database.entity.AttendanceType
import com.brironex.core.database.entity.SyncStatus
import com.brironex.core.database.sync.SyncWorker
import java.time.LocalDateTime
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AttendanceViewModel(
    private val attendanceDao: AttendanceDao,
    private val userId: String
) : ViewModel() {

    val logs: StateFlow<List<AttendanceLogEntity>> = attendanceDao.getAttendanceLogs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun clockIn(context: Context) {
        viewModelScope.launch {
            // The timestamp is the device's local time at the moment of the tap, with no time zone
            // attached.
            val log = AttendanceLogEntity(
                userId = userId,
                timestamp = LocalDateTime.now(),
                type = AttendanceType.CLOCK_IN,
                syncStatus = SyncStatus.PENDING
            )
            // The log is stored before the sync is queued, so it already exists in Room when the
            // work is enqueued.
            attendanceDao.insertLog(log)
            triggerSync(context)
        }
    }

    fun clockOut(context: Context) {
        viewModelScope.launch {
            val log = AttendanceLogEntity(
                userId = userId,
                timestamp = LocalDateTime.now(),
                type = AttendanceType.CLOCK_OUT,
                syncStatus = SyncStatus.PENDING
            )
            attendanceDao.insertLog(log)
            triggerSync(context)
        }
    }

    private fun triggerSync(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setConstraints(constraints)
            .build()

        // REPLACE cancels any queued or running AttendanceSync work and enqueues this request in
        // its place, so rapid clock-in then clock-out leaves one pending sync.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "AttendanceSync",
            ExistingWorkPolicy.REPLACE,
            syncRequest
        )
    }
}
