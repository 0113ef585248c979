package com.brironex.feature.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brironex.core.database.dao.ShiftDao
import com.brironex.core.database.entity.ShiftEntity
import com.brironex.core.database.entity.SyncStatus
import com.brironex.core.network.api.AgendaApi
import com.brironex.core.network.api.ShiftDto
import com.brironex.core.network.api.SwapRequest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Room is the source the UI reads; the server only feeds it through refreshShifts and requestSwap.
 */
class AgendaViewModel(
    private val agendaApi: AgendaApi,
    private val shiftDao: ShiftDao
) : ViewModel() {
    
    // Shifts cached in Room, refreshed from the server
    val shifts: StateFlow<List<ShiftEntity>> = shiftDao.getShifts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        refreshShifts()
    }

    /**
     * Pulls the latest shifts from the server and replaces the cached ones in Room.
     */
    fun refreshShifts() {
        viewModelScope.launch {
            try {
                val response = agendaApi.getShifts()
                if (response.isSuccessful && response.body()?.success == true) {
                    // The !! cannot throw here, because success == true already required a
                    // non-null body. All shifts are mapped before the clear, so a parse error
                    // leaves the cache untouched.
                    val remoteShifts = response.body()!!.shifts.map { it.toEntity() }
                    shiftDao.clearShifts()
                    shiftDao.insertShifts(remoteShifts)
                }
            } catch (e: Exception) {
                // On failure the cached shifts stay as they are
            }
        }
    }

    /**
     * Requests a swap of the shift with the target user.
     */
    fun requestSwap(shift: ShiftEntity, targetUserId: String) {
        viewModelScope.launch {
            try {
                val response = agendaApi.swapShift(
                    SwapRequest(
                        action = "SWAP_REQUEST",
                        shiftId = shift.id,
                        targetUserId = targetUserId
                    )
                )
                // Only the HTTP status is checked here; the body's success flag is not.
                if (response.isSuccessful) {
                    // Reflect transition state optimistically inside Room cache
                    shiftDao.insertShifts(listOf(shift.copy(status = "SWAP_PENDING")))
                }
            } catch (e: Exception) {
                // On failure the cached shift is left unchanged
            }
        }
    }

    /**
     * Date and times must be ISO strings such as "09:00" or "17:30:00". Otherwise parse throws,
     * and refreshShifts catches it. Both times use the same date, so "22:00" to "06:00" gives an
     * end earlier than the start.
     */
    private fun ShiftDto.toEntity(): ShiftEntity {
        val parsedDate = LocalDate.parse(this.date)
        val parsedStart = LocalTime.parse(this.startTime)
        val parsedEnd = LocalTime.parse(this.endTime)
        return ShiftEntity(
            id = this.id,
            role = this.role ?: "General Shift",
            startTime = LocalDateTime.of(parsedDate, parsedStart),
            endTime = LocalDateTime.of(parsedDate, parsedEnd),
            location = "Main Office",
            status = this.status,
            syncStatus = SyncStatus.SYNCED
        )
    }
}
