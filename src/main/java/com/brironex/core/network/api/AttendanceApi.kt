/*
 * Declares the Retrofit call that uploads a batch of attendance logs and returns the sync result.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AttendanceApi {

    @POST("attendance/sync")
    suspend fun syncAttendance(
        @Body request: List<AttendanceLogDto>
    ): Response<AttendanceSyncResponse>

}
