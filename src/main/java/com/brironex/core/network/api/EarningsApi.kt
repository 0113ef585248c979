/*
 * Retrofit earnings endpoints, returning raw Response so callers can check HTTP status before the
 * body.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.GET

interface EarningsApi {
    @GET("earnings/commissions")
    suspend fun getCommissions(): Response<CommissionsResponse>

    @GET("earnings/payslips")
    suspend fun getPayslips(): Response<EarningsResponse>
}
