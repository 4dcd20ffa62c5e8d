/*
 * This is immutable screen state that HotViewModel replaces by copying on each load step.
 */
package app.hot

import com.velbevo.tvbox.data.dto.VideoItem

data class HotUiState(
    val loading: Boolean,
    val error: String?,
    val networkError: Boolean,
    val videos: List<VideoItem>
)
