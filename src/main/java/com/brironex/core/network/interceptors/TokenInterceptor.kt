/*
 * Adds a bearer Authorization header to each outgoing request when the provider yields a token;
 * otherwise it sends the request unchanged.
 */
package com.brironex.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    private val tokenProvider: () -> String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        
        // The provider is called once per request, so a changed token applies from the next call.
        // header() replaces any Authorization value already present.
        val token = tokenProvider()
        
        val request = if (token != null) {
            originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            originalRequest
        }

        return chain.proceed(request)
    }
}
