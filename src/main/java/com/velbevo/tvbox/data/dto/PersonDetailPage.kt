/*
 * Holds one person together with one page of their videos.
 */
package com.velbevo.tvbox.data.dto

data class PersonDetailPage(
    val person: Person,
    val videos: List<VideoItem> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
) {
    /**
     * For example, page 2 of 3 gives true and page 3 of 3 gives false.
     */
    val hasMore: Boolean get() = page < totalPages
}
