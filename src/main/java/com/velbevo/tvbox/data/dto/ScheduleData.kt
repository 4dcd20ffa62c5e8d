/*
 * Moshi-mapped schedule payload holding a weekday with its date string, today's weekday, the
 * weekdays list, ScheduleVideoEntry items and a record total, each defaulting to zero or empty.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ScheduleData(
    @Json(name = "weekday") val weekday: Int = 0,
    @Json(name = "date") val date: String = "",
    @Json(name = "today_weekday") val todayWeekday: Int = 0,
    @Json(name = "weekdays") val weekdays: List<Int> = emptyList(),
    @Json(name = "items") val items: List<ScheduleVideoEntry> = emptyList(),
    @Json(name = "total_records") val totalRecords: Int = 0,
)
