package com.velbevo.tvbox.data.dto

/**
 * Trang phân trang nội bộ (app-side), dùng chung cho nhiều nguồn dữ liệu.
 */
data class VideoPage(
    val items: List<VideoItem> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
    val hasMoreItems: Boolean = false,
) {
    /**
     * Reads only hasMoreItems; page and totalPages are never compared here.
     */
    val hasMore: Boolean get() = hasMoreItems
}
