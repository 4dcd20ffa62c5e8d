/*
 * Holds the short-video feed's screen state, which the loaders copy and replace; videoStates is
 * keyed by video slug, and page counts from 1.
 */
package app.playback

import com.velbevo.tvbox.data.dto.VideoItem

data class ShortFeedUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val networkError: Boolean = false,
    val videos: List<VideoItem> = emptyList(),
    val videoStates: Map<String, ShortVideoState> = emptyMap(),
    val currentIndex: Int = 0,
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loadingMore: Boolean = false,
    val hotPeriod: String? = null,
    val releaseStatus: String? = null,
    val viewPostedSlugs: Set<String> = emptySet(),
)
