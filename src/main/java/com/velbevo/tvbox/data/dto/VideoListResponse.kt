package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Response wrapper chung ({success, data: VideoListData, error}).
 */
data class VideoListResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: VideoListData? = null,
    @Json(name = "error") val error: String? = null,
)
