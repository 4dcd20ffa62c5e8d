/*
 * Carries one scheduled video from JSON: the video, its current schedule, the full schedule list,
 * and notification and relative end-date text, each nullable.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class ScheduleVideoEntry(
    @Json(name = "video") val video: VideoItem? = null,
    @Json(name = "schedule") val schedule: ScheduleItem? = null,
    @Json(name = "full_schedules") val fullSchedules: List<ScheduleItem>? = null,
    @Json(name = "notification") val notification: String? = null,
    @Json(name = "end_date_relative") val endDateRelative: String? = null,
)
