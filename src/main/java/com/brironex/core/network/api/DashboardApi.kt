/*
 * Declares a suspending GET of dashboard metrics that returns the raw Retrofit Response.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.GET

interface DashboardApi {
    @GET("dashboard/metrics")
    suspend fun getMetrics(): Response<DashboardResponse>
}
