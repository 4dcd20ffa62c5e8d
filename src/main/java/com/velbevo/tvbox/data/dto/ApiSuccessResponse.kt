package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── Envelope ──────────────────────────────────────────────────────────────────

@JsonClass(generateAdapter = true)
data class ApiSuccessResponse<T>(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: T? = null,
    @Json(name = "error") val error: String? = null,
)
