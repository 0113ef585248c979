/*
 * Describes an order entry by its id; every other field is optional and defaults to null when
 * missing from JSON.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrderItemDto(
  public val id: String,
  public val customerName: String? = null,
  public val customerEmail: String? = null,
  public val status: String? = null,
  public val trackingNumber: String? = null,
  public val total: Double? = null,
)
