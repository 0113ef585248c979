/*
 * Holds a required weergavenaam string plus nullable straatnaam, huisnummer as Int, postcode and
 * woonplaatsnaam.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdokDoc(
    val weergavenaam: String,
    val straatnaam: String?,
    val huisnummer: Int?,
    val postcode: String?,
    val woonplaatsnaam: String?,
)
