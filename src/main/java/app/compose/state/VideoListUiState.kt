/*
 * Holds an immutable snapshot of the video list screen, which the loaders replace through copy. It
 * covers the loading and error flags, the paging position, the fetched taxonomy options and the
 * selected filter values.
 */
package app.compose.state

import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoItem

data class VideoListUiState(
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val networkError: Boolean,
    val title: String,
    val taxonomyType: String,
    val taxonomySlug: String,
    val videos: List<VideoItem>,
    val page: Int,
    val totalPages: Int,
    val hasMore: Boolean,
    val categories: List<Taxonomy>,
    val kinds: List<Taxonomy>,
    val countries: List<Taxonomy>,
    val selectedCategorySlug: String?,
    val selectedKindSlug: String?,
    val selectedCountrySlug: String?,
    val selectedHotPeriod: String?,
    val selectedReleaseStatus: String?,
    val isShortMode: Boolean
)
