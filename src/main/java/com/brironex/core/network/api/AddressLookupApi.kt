package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Address lookup API (PDOK suggest endpoint)
 */
interface AddressLookupApi {
    /**
     * The search text is sent as the q query parameter; the raw Response is returned, so callers
     * check the status themselves.
     */
    @GET("suggest")
    suspend fun lookupAddress(@Query("q") query: String): Response<PdokResponse>
}
