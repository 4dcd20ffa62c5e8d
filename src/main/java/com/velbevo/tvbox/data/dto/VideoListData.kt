/*
 * Holds one page of VideoItem results together with the paging counters that come with it.
 */
package com.velbevo.tvbox.data.dto

import com.squareup.moshi.Json

/**
 * The defaults describe a single first page with a limit of 24, and hasMore defaults to null.
 */
data class VideoListData(
    @Json(name = "items") val items: List<VideoItem> = emptyList(),
    @Json(name = "total_records") val totalRecords: Long = 0,
    @Json(name = "page") val page: Int = 1,
    @Json(name = "total_pages") val totalPages: Int = 1,
    @Json(name = "limit") val limit: Int = 24,
    @Json(name = "has_more") val hasMore: Boolean? = null,
)
