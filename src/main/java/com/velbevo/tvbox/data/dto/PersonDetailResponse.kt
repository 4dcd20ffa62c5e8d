/*
 * Moshi shape of a person-detail reply: a success flag, then an optional person, videos and
 * paging, or an error message.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

data class PersonDetailResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "person") val person: Person? = null,
    @Json(name = "videos") val videos: List<VideoItem>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "error") val error: String? = null,
)
