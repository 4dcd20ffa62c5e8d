/*
 * Immutable snapshot of the home screen; writers replace it whole through copy.
 */
package app.home

import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.VideoItem

data class HomeUiState(
    val loading: Boolean,
    val error: String?,
    val networkError: Boolean,
    val rows: List<HomeRow>,
    val featured: List<VideoItem>,
    val selectedFeaturedIndex: Int,
    val rowPreviewVideo: VideoItem?
)
