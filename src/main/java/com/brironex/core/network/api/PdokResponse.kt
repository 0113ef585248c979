/*
 * Wraps the body found under the JSON key "response", read and written by PdokResponseJsonAdapter.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdokResponse(
    val response: PdokResponseBody
)
