/*
 * Holds one shift's id, date, start and end time as required strings.
 */
package com.brironex.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NextShiftDto(
  public val id: String,
  public val date: String,
  public val startTime: String,
  public val endTime: String,
)
