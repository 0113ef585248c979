/*
 * Success flag plus a list of material requests, which defaults to empty when the key is absent.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackerMaterialsResponse(
    val success: Boolean,
    val requests: List<MaterialRequestDto> = emptyList(),
)
