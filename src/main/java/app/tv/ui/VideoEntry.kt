/*
 * Wraps a video and its index as one feed entry.
 */
package app.tv.ui

import com.velbevo.tvbox.data.dto.VideoItem

data class VideoEntry(
    val video: VideoItem,
    val videoIndex: Int
) : FeedEntry()
