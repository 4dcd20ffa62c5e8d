/*
 * Envelope carrying a success flag, an optional ScheduleData payload and an optional error string.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ScheduleResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: ScheduleData? = null,
    @Json(name = "error") val error: String? = null,
)
