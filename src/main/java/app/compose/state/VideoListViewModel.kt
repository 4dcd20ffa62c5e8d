/*
 * Keeps the state of a video list for one taxonomy slug and fills it from coroutines in
 * viewModelScope. On creation it resolves the title and, unless skipped, loads filter options,
 * preselects the slug for category or country, and fetches page 1. Filter setters change one field
 * and restart paging; every write here uses update, so concurrent coroutines keep each other's
 * fields.
 */
package app.compose.state

import ads.preload.NetworkErrors
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.remote.loadTaxonomies
import app.remote.loadTaxonomyName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * taxonomyType and slug choose the list; title is only a first guess that resolveTitle may
 * replace.
 */
class VideoListViewModel(
    val taxonomyType: String,
    private val slug: String,
    private val title: String,
    skipInitialFetch: Boolean,
    isShortMode: Boolean = false,
) : ViewModel() {
    val repository = VideoListRepository(3)
    /**
     * Starts with loading true, page 1 of 1, no videos and no filter chosen; loadPage clears
     * loading on both success and failure.
     */
    private val _uiState = MutableStateFlow(
        VideoListUiState(
            title = title,
            taxonomyType = taxonomyType,
            taxonomySlug = slug,
            loading = true,
            loadingMore = false,
            error = null,
            networkError = false,
            videos = emptyList(),
            page = 1,
            totalPages = 1,
            hasMore = false,
            categories = emptyList(),
            kinds = emptyList(),
            countries = emptyList(),
            selectedCategorySlug = null,
            selectedKindSlug = null,
            selectedCountrySlug = null,
            selectedHotPeriod = null,
            selectedReleaseStatus = null,
            isShortMode = isShortMode,
        ),
    )
    val uiState: StateFlow<VideoListUiState> = _uiState.asStateFlow()

    /** The writable state, for the loader functions (loadMore, loadFilters, loadFirstPage, loadTitle). */
    internal val state: MutableStateFlow<VideoListUiState> get() = _uiState

    init {
        viewModelScope.launch {
            val resolvedTitle = resolveTitle()
            _uiState.update { it.copy(title = resolvedTitle) }
        }
        if (!skipInitialFetch) {
            // The kind, category and country rows get their options alongside the first page.
            viewModelScope.launch { loadFilters(this@VideoListViewModel) }
            // Runs concurrently with the loadFilters coroutine and the title coroutine, so their
            // writes can land in any order.
            viewModelScope.launch {
                when (taxonomyType) {
                    "category" -> {
                        val items = repository.loadTaxonomies("category")
                        // The slug must be preselected before loadPage, which snapshots the
                        // filters when it starts, so page 1 is fetched with this category.
                        _uiState.update {
                            it.copy(
                                categories = items,
                                selectedCategorySlug = slug,
                            )
                        }
                    }
                    "country" -> {
                        val items = repository.loadTaxonomies("country")
                        _uiState.update {
                            it.copy(
                                countries = items,
                                selectedCountrySlug = slug,
                            )
                        }
                    }
                }
                loadPage(1, append = false)
            }
        }
    }

    suspend fun loadPage(targetPage: Int, append: Boolean) {
        // One snapshot supplies every filter for this request, so a selection made while it runs
        // applies only to the next load.
        val state = _uiState.value
        try {
            val response = repository.loadVideos(
                state.taxonomyType,
                state.taxonomySlug,
                page = targetPage,
                category = state.selectedCategorySlug,
                country = state.selectedCountrySlug,
                kind = state.selectedKindSlug,
                releaseStatus = state.selectedReleaseStatus,
                hotPeriod = state.selectedHotPeriod,
            )
            // Example: videos [a,b] with append and a response of [c] gives [a,b,c]; without
            // append it gives [c]. Paging fields come from the response, not targetPage.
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
            // Videos and paging stay as they were; networkError records whether NetworkErrors
            // judges the failure retryable, with a fixed fallback message.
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
    suspend fun resolveTitle(): String {
        // Example: title "Action" with slug "action" counts as just the slug, so the lookup below
        // runs.
        if (title.isNotBlank() && !title.equals(slug, ignoreCase = true)) return title
        val io = when (taxonomyType) {
            "category" -> repository.loadTaxonomies("category")
            "country" -> repository.loadTaxonomies("country")
            else -> null
        }
        val match = io?.firstOrNull { it.slug == slug }
        // A non-blank displayName wins over name; blank values count as missing.
        val name = match?.displayName?.takeIf { it.isNotBlank() }
            ?: match?.name?.takeIf { it.isNotBlank() }
        if (name != null) return name
        // Reached for other taxonomy types or when nothing matches; a null remote result falls
        // back to the title, then the slug, so a blank title with slug "vn" gives "vn".
        return withContext(Dispatchers.IO) {
            repository.loadTaxonomyName(taxonomyType, slug)
        } ?: title.takeIf { it.isNotBlank() } ?: slug
    }

    fun reload() {
        viewModelScope.launch {
            loadPage(1, append = false)
        }
    }

    /**
     * Each selector passes the current value of its own field, so select can skip a repeated
     * choice.
     */
    fun selectSort(period: String?) = select(period, _uiState.value.selectedHotPeriod) { copy(selectedHotPeriod = period) }

    fun selectStatus(status: String?) = select(status, _uiState.value.selectedReleaseStatus) { copy(selectedReleaseStatus = status) }

    fun selectKind(slug: String?) = select(slug, _uiState.value.selectedKindSlug) { copy(selectedKindSlug = slug) }

    fun selectCategory(slug: String?) = select(slug, _uiState.value.selectedCategorySlug) { copy(selectedCategorySlug = slug) }

    fun selectCountry(slug: String?) = select(slug, _uiState.value.selectedCountrySlug) { copy(selectedCountrySlug = slug) }

    // Choosing the filter that is already active does nothing. A change reloads from page 1, so
    // paging starts over under the new filter.
    private fun select(next: String?, current: String?, change: VideoListUiState.() -> VideoListUiState) {
        if (next == current) return
        // State changes before the loader is launched, so it already holds the new filter when
        // loadFirstPage starts.
        _uiState.update { it.change() }
        viewModelScope.launch { loadFirstPage(this@VideoListViewModel) }
    }
}
