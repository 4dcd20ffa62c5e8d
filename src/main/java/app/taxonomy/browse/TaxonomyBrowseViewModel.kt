/*
 * Loads the taxonomy list for one type, selects its first entry and pages through that entry's
 * videos, publishing every change through one state flow. Country chips are loaded separately, and
 * changing the country restarts paging from page 1. Each entry point updates the state first and
 * then calls fetchPage, which reads the selection and country from the current state. Once a
 * request returns, isStale discards the result if either of those changed while it was in flight.
 */
package app.taxonomy.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import ads.preload.NetworkErrors
import app.remote.loadTaxonomies
import com.velbevo.tvbox.data.dto.Taxonomy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** ViewModel lướt taxonomy (thể loại / quốc gia / lĩnh vực). */
class TaxonomyBrowseViewModel(
    private val taxonomyType: String,
) : ViewModel() {

    private val repository = VideoListRepository(3)
    private val _uiState = MutableStateFlow(TaxonomyBrowseUiState(taxonomyType = taxonomyType))
    val uiState: StateFlow<TaxonomyBrowseUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true, error = null) }
            try {
                val list = repository.loadTaxonomies(taxonomyType)
                // An empty list throws IllegalStateException, which the catch below turns into an
                // error message, so the screen never waits without a selection.
                check(list.isNotEmpty()) { "Chưa có dữ liệu" }
                // Loading stays true because selectTaxonomy starts the first page fetch right
                // away, and fetchPage needs selected to be set.
                _uiState.update { it.copy(taxonomies = list, selected = list.first(), loading = true) }
                selectTaxonomy(list.first())
            } catch (e: Throwable) {
                _uiState.update {
                    it.copy(
                        loading = false,
                        error = NetworkErrors.messageOr(e, "Không tải được dữ liệu"),
                        networkError = NetworkErrors.isRetryable(e),
                    )
                }
            }
        }
        // Tải danh sách quốc gia riêng cho chip lọc (chỉ với tab media, không phải country).
        if (taxonomyType != "country") {
            // Runs alongside the main load, and runCatching ignores any failure, so countries
            // simply stays empty.
            viewModelScope.launch {
                runCatching {
                    val list = repository.loadTaxonomies("country")
                    _uiState.update { it.copy(countries = list) }
                }
            }
        }
    }

    fun selectTaxonomy(item: Taxonomy) {
        viewModelScope.launch {
            _uiState.update { it.copy(selected = item, loading = true, page = 1, error = null, loadingMore = false) }
            fetchPage(1, append = false)
        }
    }

    /** Chọn quốc gia lọc (null = tất cả quốc gia / bỏ lọc). Tải lại từ trang 1. */
    fun selectCountry(slug: String?) {
        val state = _uiState.value
        // Tapping the chip that is already active, including null when the list is unfiltered,
        // causes no refetch.
        if (state.selectedCountrySlug == slug) return
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    selectedCountrySlug = slug,
                    loading = true,
                    loadingMore = false,
                    videos = emptyList(),
                    page = 1,
                    error = null,
                )
            }
            fetchPage(1, append = false)
        }
    }

    fun loadMore() {
        val s = _uiState.value
        // Skips the call when there is nothing left to load or a page load is already running.
        if (!s.hasMore || s.loadingMore) return
        viewModelScope.launch {
            _uiState.update { it.copy(loadingMore = true, error = null) }
            // The next page comes from the page in the captured snapshot, so after page 2 this
            // requests page 3 and appends its items.
            fetchPage(s.page + 1, append = true)
        }
    }

    fun reload() = viewModelScope.launch {
        _uiState.update { it.copy(loading = true, error = null) }
        fetchPage(1, append = false)
    }

    private suspend fun fetchPage(page: Int, append: Boolean) {
        val state = _uiState.value
        // With no selection, this returns without clearing loading.
        val tax = state.selected ?: return
        try {
            val result = repository.loadVideos(
                taxonomyType = state.taxonomyType,
                slug = tax.slug,
                page = page,
                country = state.selectedCountrySlug,
            )
            // The request was suspended, so the selection or country may have changed since then.
            // A late reply for an old filter must not overwrite newer videos.
            if (isStale(tax, state)) return
            _uiState.update {
                it.copy(
                    loading = false,
                    loadingMore = false,
                    videos = if (append) it.videos + result.items else result.items,
                    page = result.page,
                    totalPages = result.totalPages,
                    hasMore = result.hasMore,
                )
            }
        } catch (e: Throwable) {
            if (isStale(tax, state)) return
            _uiState.update {
                it.copy(
                    loading = false,
                    loadingMore = false,
                    error = NetworkErrors.messageOr(e, "Không tải được dữ liệu"),
                    networkError = NetworkErrors.isRetryable(e),
                )
            }
        }
    }

    /**
     * Only slugs are compared. Selecting taxonomy "a", then "b", then "a" again makes the first
     * request for "a" count as current.
     */
    private fun isStale(tax: Taxonomy, state: TaxonomyBrowseUiState): Boolean {
        val now = _uiState.value
        return now.selected?.slug != tax.slug || now.selectedCountrySlug != state.selectedCountrySlug
    }
}
