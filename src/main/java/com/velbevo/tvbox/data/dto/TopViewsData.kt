/*
 * Groups top-viewed results into day, week and month periods.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Each period defaults to null, so callers must null-check before reading it.
 */
data class TopViewsData(
    @Json(name = "day")   val day: TopViewsPeriod? = null,
    @Json(name = "week")  val week: TopViewsPeriod? = null,
    @Json(name = "month") val month: TopViewsPeriod? = null,
)
