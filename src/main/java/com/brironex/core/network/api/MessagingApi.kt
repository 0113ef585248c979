/*
 * Retrofit endpoints that fetch the chat messages and post a new one to the same relative path.
 */
package com.brironex.core.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

public interface MessagingApi {
  @GET("messaging/chat")
  public suspend fun getMessages(): Response<MessagesResponse>

  @POST("messaging/chat")
  public suspend fun sendMessage(@Body request: ChatMessageRequest): Response<Unit>
}
