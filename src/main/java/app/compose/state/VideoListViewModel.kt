package app.compose.state

import ads.preload.NetworkErrors
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.remote.TaxonomyNameLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state for a video list filtered by one taxonomy. The title and the first page load
 * independently.
 */
class VideoListViewModel(
    private val taxonomyType: String?,
    private val slug: String?,
    private val title: String,
    skipInitialFetch: Boolean,
) : ViewModel() {
    private val repository = VideoListRepository(pageSize = 3)
    private val _uiState = MutableStateFlow(
        VideoListUiState(
            title = title,
            taxonomyType = taxonomyType,
            taxonomySlug = slug,
            loading = true,
            skipInitialFetch = skipInitialFetch,
        ),
    )
    val uiState: StateFlow<VideoListUiState> = _uiState.asStateFlow()

    init {
        // Runs alongside the initial fetch, so the title may arrive before or after the videos.
        viewModelScope.launch {
            val resolvedTitle = resolveTitle()
            _uiState.update { it.copy(title = resolvedTitle) }
        }
        if (!skipInitialFetch) {
            viewModelScope.launch {
                when (taxonomyType) {
                    "category" -> {
                        val items = repository.fetchIo("category")
                        _uiState.update {
                            it.copy(
                                categories = items,
                                selectedCategorySlug = slug,
                            )
                        }
                    }
                    "country" -> {
                        val items = repository.fetchIo("country")
                        _uiState.update {
                            it.copy(
                                countries = items,
                                selectedCountrySlug = slug,
                            )
                        }
                    }
                }
                // Runs after the taxonomy list and selected slug are stored, because loadPage
                // reads its filters from the state only once, at its start.
                loadPage(1, append = false)
            }
        }
    }

    private suspend fun loadPage(page: Int, append: Boolean) {
        val state = _uiState.value
        try {
            val response = repository.fetchFilteredVideos(
                listType = state.taxonomyType,
                filterSlug = state.taxonomySlug,
                page = page,
                category = state.selectedCategorySlug,
                country = state.selectedCountrySlug,
                kind = state.selectedKindSlug,
                releaseStatus = state.selectedReleaseStatus,
                timeType = state.selectedHotPeriod,
            )
            // Appends to the latest list inside update, not to the snapshot read above.
            _uiState.update { current ->
                current.copy(
                    loading = false,
                    loadingMore = false,
                    videos = if (append) current.videos + response.items else response.items,
                    page = response.page,
                    totalPages = response.totalPages,
                    hasMore = response.hasMore,
                )
            }
        } catch (t: Throwable) {
            // On failure the videos already shown stay in place. Only the flags and the error
            // change.
            _uiState.update {
                it.copy(
                    loading = false,
                    loadingMore = false,
                    error = NetworkErrors.messageOr(t, "Không tải được danh sách"),
                    networkError = NetworkErrors.isRetryable(t),
                )
            }
        }
    }

    // Uses the given title unless it is blank or just the slug; otherwise looks the slug up
    // in the taxonomy lists, then remotely, and finally falls back to the title or slug.
    private suspend fun resolveTitle(): String? {
        // A title that equals the slug ignoring case, e.g. "action" for slug "Action", is treated
        // as missing.
        if (title.isNotBlank() && !title.equals(slug, ignoreCase = true)) return title
        val io = when (taxonomyType) {
            "category" -> repository.fetchIo("category")
            "country" -> repository.fetchIo("country")
            else -> null
        }
        val match = io?.firstOrNull { it.slug == slug }
        val name = match?.displayName?.takeIf { it.isNotBlank() }
            ?: match?.name?.takeIf { it.isNotBlank() }
        if (name != null) return name
        // The remote lookup runs on the IO dispatcher. A null result falls back to the title, then
        // to the slug.
        return withContext(Dispatchers.IO) {
            TaxonomyNameLoader.load(taxonomyType, repository, slug)
        } ?: title.takeIf { it.isNotBlank() } ?: slug
    }

    fun reload() {
        viewModelScope.launch {
            // Restarts from page 1 and replaces the list instead of appending.
            loadPage(1, append = false)
        }
    }
}
