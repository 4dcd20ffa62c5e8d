package app.compose.state

/**
 * Immutable snapshot of the list screen. Loaders change it only by copy() inside state.update,
 * never field by field.
 */
data class VideoListUiState(
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val networkError: Boolean,
    val title: String,
    val listType: String,
    val filterSlug: String,
    val videos: List<Any>,
    val page: Int,
    val totalPages: Int,
    val hasMore: Boolean,
    val categories: List<Any>,
    val kinds: List<Any>,
    val countries: List<Any>,
    val selectedCategorySlug: String?,
    val selectedKindSlug: String?,
    val selectedCountrySlug: String?,
    val selectedHotPeriod: String?,
    val selectedReleaseStatus: String?,
    val isShortMode: Boolean
)
