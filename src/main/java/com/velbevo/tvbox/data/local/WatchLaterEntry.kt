package com.velbevo.tvbox.data.local

import com.velbevo.tvbox.data.dto.resolveImageUrl

/**
 * Mục trong danh sách "Xem sau".
 */
data class WatchLaterEntry(
    val videoId: Long,
    val videoSlug: String,
    val title: String,
    val thumb: String,
    val addedAt: Long,
    // "" → fallback poster. Xem [heroDisplayUrl].
    val landscapeThumb: String = "",
) {
    /** URL poster. */
    fun posterDisplayUrl(): String = resolveImageUrl(thumb)

    /** Ảnh hero NGANG (xem [WatchEntry.heroDisplayUrl]); "" → poster. */
    fun heroDisplayUrl(): String =
        resolveImageUrl(landscapeThumb).ifBlank { posterDisplayUrl() }
}
