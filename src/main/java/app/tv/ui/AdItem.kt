/*
 * Wraps a poster ad and its slot index as one feed entry.
 */
package app.tv.ui

import com.velbevo.tvbox.data.dto.PosterAd

data class AdItem(
    val posterAd: PosterAd,
    val slotIndex: Int
) : FeedEntry()
