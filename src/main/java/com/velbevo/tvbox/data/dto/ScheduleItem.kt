/*
 * Pairs a weekday number with a release time kept as a raw string.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ScheduleItem(
    @Json(name = "weekday") val weekday: Int = 0,
    @Json(name = "release_time") val releaseTime: String = "",
)
