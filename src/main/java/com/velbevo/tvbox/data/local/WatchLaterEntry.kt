package com.velbevo.tvbox.data.local

import android.support.v4.media.session.h_2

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
    fun posterDisplayUrl(): String = h_2.B(thumb)

    /** Ảnh hero NGANG (xem [WatchEntry.heroDisplayUrl]); "" → poster. */
    fun heroDisplayUrl(): String =
        h_2.B(landscapeThumb).ifBlank { posterDisplayUrl() }
}
