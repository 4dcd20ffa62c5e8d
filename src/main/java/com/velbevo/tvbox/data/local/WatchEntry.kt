package com.velbevo.tvbox.data.local

import com.velbevo.tvbox.data.dto.resolveImageUrl

data class WatchEntry(
    val videoId: Long,
    val videoSlug: String,
    val title: String,
    val thumb: String,                     // poster chính
    val serverId: String,
    val episodeSlug: String,
    val episodeName: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    // "" = chưa có — hero fallback về [thumb].
    val landscapeThumb: String = "",
    val isShort: Boolean = false,
) {
    /**
     * Unknown duration (zero or negative) yields 0; clamping keeps a position past the end at 1.
     */
    val progressFraction: Float
        get() = if (durationMs > 0L) {
            (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
        } else 0f

    /**
     * Never negative; a position past the end gives 0.
     */
    val remainingMs: Long
        get() = if (durationMs > 0L) (durationMs - positionMs).coerceAtLeast(0L) else 0L

    /**
     * Truncates toward zero, e.g. 0.999 gives 99.
     */
    val watchedPercent: Int get() = (progressFraction * 100).toInt()

    /** URL poster. */
    fun posterDisplayUrl(): String = resolveImageUrl(thumb)

    /**
     * URL ảnh cho hero: ưu tiên thumbnail ngang. Rỗng → fallback [posterDisplayUrl].
     */
    fun heroDisplayUrl(): String =
        resolveImageUrl(landscapeThumb).ifBlank { posterDisplayUrl() }

    /** Entry đã xem ≥ 92% được coi như "đã xem xong". */
    fun isMostlyWatched(): Boolean = progressFraction >= 0.92f
}
