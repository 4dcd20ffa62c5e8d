package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

// ── Video Ad ───────────────────────────────────────────────────────────────────

data class VideoAd(
    @Json(name = "id")                 val id: String = "",
    @Json(name = "video_url")          val videoUrl: String = "",
    @Json(name = "skip_after_seconds") val skipAfterSeconds: Int = 5,
    @Json(name = "duration_seconds")   val durationSeconds: Int = 30,
)
