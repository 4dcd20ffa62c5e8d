package app.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.WatchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailViewModel(
    val repository: WatchRepository,
) : ViewModel() {
    val cache = VideoListRepository(3)
    /**
     * The library loader and the paging calls write the mutable flow; callers get the read-only
     * state.
     */
    internal val mutableState = MutableStateFlow(LibraryUiState())
    val state: StateFlow<LibraryUiState> = mutableState.asStateFlow()

    init {
        // The loader is tied to viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch { loadLibraryState(this@DetailViewModel) }
    }

    /** Shows 20 more history cards, up to the last page. */
    fun nextHistoryPage() {
        mutableState.update { it.copy(historyPage = (it.historyPage + 1).coerceAtMost(it.historyPageCount())) }
    }

    fun nextLaterPage() {
        mutableState.update { it.copy(laterPage = (it.laterPage + 1).coerceAtMost(it.laterPageCount())) }
    }

    /** Removes every history entry of the video. */
    suspend fun handleWatchEntry(videoSlug: String) = FetchSourceJob(this, videoSlug).run()

    /** Removes the video from watch later. */
    suspend fun handleWatchLaterEntry(videoSlug: String) = FetchTitleJob(this, videoSlug).run()

    fun clearHistory() {
        viewModelScope.launch { ClearCacheJob(this@DetailViewModel).run() }
    }

    fun clearWatchLater() {
        viewModelScope.launch { RefreshCacheJob(this@DetailViewModel).run() }
    }

    /** Re-reads each video's detail and stores its current poster as the entries' thumbnail. */
    fun refreshThumbnails(videoSlugs: List<String>) {
        viewModelScope.launch { LoadVideoDetailsJob(videoSlugs, this@DetailViewModel).run() }
    }
}
