/*
 * Retrofit endpoints on one agenda/shifts path: GET fetches shifts, POST submits a swap request.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AgendaApi {
    @GET("agenda/shifts")
    suspend fun getShifts(): Response<ShiftsResponse>

    @POST("agenda/shifts")
    suspend fun swapShift(@Body request: SwapRequest): Response<Unit>
}
