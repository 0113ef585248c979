/*
 * Declares one multipart POST to verification/upload that sends three text parts and a file.
 * Response<Unit> keeps the HTTP status but drops the body, so callers must check for success
 * themselves.
 */
package com.brironex.core.network.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface VerificationApi {
    @Multipart
    @POST("verification/upload")
    suspend fun uploadVerification(
        @Part("docType") docType: RequestBody,
        @Part("encryptedSignature") encryptedSignature: RequestBody,
        @Part("ivHex") ivHex: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<Unit>
}
