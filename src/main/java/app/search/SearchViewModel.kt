/*
 * Drives a search screen: the typed query, the submitted query, paged results and recent queries
 * all live in one SearchUiState, held in a MutableStateFlow and exposed read-only as state. search
 * trims and submits the query, records it in history, resets paging and launches fetchPage for
 * page 1. loadMore launches fetchPage for the next page and appends to the results. Recent queries
 * persist in SharedPreferences as one newline-joined string when a Context is given; without one,
 * history lives only in memory.
 */
package app.search

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ads.preload.NetworkErrors

import app.animation.disappearing.VideoListRepository

import app.remote.searchVideos

import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.VideoPage

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * query is the text being typed, while submittedQuery is the text the results belong to; page,
 * totalPages and hasMore are copied from the last fetched VideoPage.
 */
data class SearchUiState(
    val query: String = "",
    val submittedQuery: String = "",
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val error: String? = null,
    val networkError: Boolean = false,
    val results: List<VideoItem> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
    val hasMore: Boolean = false,
    val searchHistory: List<String> = emptyList(),
)

class SearchViewModel(
    private val repository: VideoListRepository = VideoListRepository(3),
    context: Context? = null,
) : ViewModel() {
    /**
     * Null when no Context is passed, and then every history read and write below skips
     * persistence.
     */
    val prefs: SharedPreferences? =
        context?.getSharedPreferences("search_history", Context.MODE_PRIVATE)

    /**
     * Restores history by splitting one stored string on newlines and dropping blank entries, so
     * "cats\n\ndogs" gives [cats, dogs]; a missing key gives an empty list.
     */
    val mutableState = MutableStateFlow(
        SearchUiState(
            searchHistory = prefs
                ?.getString("recent_queries", null)
                ?.split("\n")
                ?.filter { it.isNotBlank() }
                .orEmpty(),
        ),
    )
    val state: StateFlow<SearchUiState> = mutableState.asStateFlow()

    fun onQueryChange(value: String) {
        mutableState.update { it.copy(query = value) }
    }

    fun search() {
        val query = mutableState.value.query.trim()
        searchJob?.cancel()
        // A blank query clears the results and paging without fetching, and it also cancels any
        // page load in flight.
        if (query.isBlank()) {
            loadJob?.cancel()
            mutableState.update {
                it.copy(
                    submittedQuery = "",
                    loading = false,
                    loadingMore = false,
                    error = null,
                    networkError = false,
                    results = emptyList(),
                    page = 1,
                    totalPages = 1,
                    hasMore = false,
                )
            }
            return
        }
        mutableState.update { it.copy(query = query, submittedQuery = query) }
        rememberQuery(query)
        // Both jobs are cancelled before launching, so a fetch started for an earlier query or
        // page is not left running alongside this one.
        searchJob?.cancel()
        loadJob?.cancel()
        searchJob = viewModelScope.launch {
            mutableState.update {
                it.copy(
                    loading = true,
                    loadingMore = false,
                    error = null,
                    networkError = false,
                    submittedQuery = query,
                    results = emptyList(),
                    page = 1,
                    totalPages = 1,
                    hasMore = false,
                )
            }
            fetchPage(1, append = false)
        }
    }

    fun loadMore() {
        val current = mutableState.value
        // No page is loaded without a submitted query, while any load is running, or past the last
        // page.
        if (current.submittedQuery.isBlank() || current.loading || current.loadingMore || !current.hasMore) return
        loadJob = viewModelScope.launch {
            mutableState.update { it.copy(loadingMore = true, error = null) }
            // Uses the page number captured when loadMore was called, so with page 2 loaded it
            // requests page 3.
            fetchPage(current.page + 1, append = true)
        }
    }

    internal suspend fun fetchPage(page: Int, append: Boolean) {
        // Reads submittedQuery, not query, so text typed after submitting does not change which
        // query later pages fetch.
        val query = mutableState.value.submittedQuery
        if (query.isBlank()) return
        // Requests 30 items per page; the page number, total pages and hasMore come from the
        // response rather than being computed here.
        runCatching {
            val result: VideoPage = withContext(Dispatchers.IO) {
                repository.searchVideos(query, null, null, page, 30)
            }
            // Appending keeps earlier items, so 30 shown plus 30 fetched gives 60; a fresh search
            // replaces the list.
            mutableState.update {
                it.copy(
                    loading = false,
                    loadingMore = false,
                    results = if (append) it.results + result.items else result.items,
                    page = result.page,
                    totalPages = result.totalPages,
                    hasMore = result.hasMore,
                )
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // A cancellation is rethrown just above, so a cancelled job ends without an error. Any
            // other failure clears both loading flags, keeps the current results, and stores a
            // message and whether NetworkErrors treats it as retryable.
            mutableState.update {
                it.copy(
                    loading = false,
                    loadingMore = false,
                    error = NetworkErrors.messageOr(error, "Lỗi tìm kiếm"),
                    networkError = NetworkErrors.isRetryable(error),
                )
            }
        }
    }

    private fun rememberQuery(query: String) {
        val cleaned = query.trim()
        if (cleaned.isBlank()) return
        // Moves a repeated query to the front instead of adding it twice and keeps at most 12, so
        // [a, b, c] plus b gives [b, a, c].
        val next = mutableState.value.searchHistory.toMutableList().apply {
            remove(cleaned)
            add(0, cleaned)
        }.take(12)
        mutableState.update { it.copy(searchHistory = next) }
        // Saves the list joined by newlines, the same format the initial state splits on.
        prefs?.edit()
            ?.putString("recent_queries", next.joinToString("\n"))
            ?.apply()
    }

    /**
     * Same as search.
     */
    fun submitSearch() = search()

    fun clearHistory() {
        // In-memory queries are cleared first; stored ones are removed only when prefs is
        // non-null. The screen then moves focus back to the search field.
        mutableState.update { it.copy(searchHistory = emptyList()) }
        prefs?.edit()?.remove("recent_queries")?.apply()
    }

    /**
     * searchJob runs a new search's first page; loadJob runs appended pages and is cancelled by
     * every search.
     */
    private var searchJob: Job? = null
    private var loadJob: Job? = null
}
