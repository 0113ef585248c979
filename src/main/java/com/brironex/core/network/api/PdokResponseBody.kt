/*
 * Holds a result count and the list of matched PdokDoc entries for JSON.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdokResponseBody(
    val numFound: Int,
    val docs: List<PdokDoc>
)
