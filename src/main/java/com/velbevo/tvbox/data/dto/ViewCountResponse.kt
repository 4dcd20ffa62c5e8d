package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * Response lượt xem. `views` có thể null.
 */
data class ViewCountResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "views") val views: Int? = null,
)
