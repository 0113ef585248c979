package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Profile endpoints: user profile, contract-ready status, and uploading BSN/DOB/address. */
interface ProfileApi {

  @GET("profile")
  suspend fun getProfile(): Response<ProfileResponse>

  /**
   * Sends the whole ProfileRequest. The response body is typed as Unit and is not read.
   */
  @POST("profile")
  suspend fun updateProfile(@Body request: ProfileRequest): Response<Unit>
}
