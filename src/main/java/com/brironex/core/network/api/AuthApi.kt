/*
 * Declares the Retrofit login call, which posts an AuthRequest body and returns the raw Response.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("auth/login")
    suspend fun login(@Body request: AuthRequest): Response<AuthResponse>

}
