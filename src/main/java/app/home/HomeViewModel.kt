/*
 * Owns the home screen state and the jobs that fill and animate it. Loading starts from init and
 * runs refreshHome, which also writes uiState and sets loaded. Every state change here swaps a
 * whole copy with compareAndSet or update, so concurrent writers never lose each other's fields. A
 * separate rotation job advances the featured slide until it is paused.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** ViewModel — tránh reload. */
class HomeViewModel : ViewModel() {
    internal val repository = VideoListRepository(3)
    private var loadJob: Job? = null
    private var rotationJob: Job? = null
    /**
     * Set by loadHomeRows after a successful load; loadIfNeeded then does nothing, while reload
     * ignores it.
     */
    internal var loaded = false

    internal val uiState = MutableStateFlow(HomeUiState(
        loading = true,
        error = null,
        networkError = false,
        rows = emptyList(),
        featured = emptyList(),
        selectedFeaturedIndex = 0,
        rowPreviewVideo = null
    ))
    val uiStateFlow: StateFlow<HomeUiState> = uiState.asStateFlow()

    init {
        loadIfNeeded()
    }

    fun loadIfNeeded() {
        // Skips while a load is running or after one has succeeded; a failed load leaves loaded
        // false, so a later call tries again.
        if (loadJob?.isActive == true) return
        if (loaded) return
        loadJob = viewModelScope.launch {
            refreshHome(viewModel = this@HomeViewModel)
        }
    }

    /** Retry: loads again even after a successful load, replacing a load still running. */
    fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            refreshHome(viewModel = this@HomeViewModel)
        }
    }

    /** Shows the focused row item in the banner in place of the featured item. */
    fun previewFromRow(videoItem: VideoItem) {
        while (true) {
            val prev = uiState.value
            if (uiState.compareAndSet(prev, prev.copy(rowPreviewVideo = videoItem))) {
                break
            }
        }
    }

    fun selectFeaturedIndex(index: Int) {
        while (true) {
            val prev = uiState.value
            // Clamped to the list: with 5 featured items, 9 becomes 4 and -1 becomes 0, and an
            // empty list leaves the state as it is.
            val next = if (prev.featured.isNotEmpty()) prev.copy(selectedFeaturedIndex = index.coerceIn(0, prev.featured.lastIndex)) else prev
            if (uiState.compareAndSet(prev, next)) {
                break
            }
        }
    }

    fun stepFeatured(delta: Int) {
        while (true) {
            val prev = uiState.value
            // Steps without wrapping, so at index 4 of 5 a step of +1 stays at 4.
            val next = if (prev.featured.isNotEmpty()) prev.copy(selectedFeaturedIndex = (prev.selectedFeaturedIndex + delta).coerceIn(0, prev.featured.lastIndex)) else prev
            if (uiState.compareAndSet(prev, next)) {
                break
            }
        }
    }

    /** Advances the featured slide every 8 seconds, wrapping to the first, while the screen shows. */
    fun resumeFeaturedRotation() {
        if (rotationJob?.isActive == true) return
        rotationJob = viewModelScope.launch {
            while (true) {
                delay(8_000)
                // Wraps, unlike stepFeatured: from index 4 of 5 the next tick shows 0.
                uiState.update { if (it.featured.isEmpty()) it else it.copy(selectedFeaturedIndex = (it.selectedFeaturedIndex + 1) % it.featured.size) }
            }
        }
    }

    fun pauseFeaturedRotation() {
        // A later resume starts a fresh 8-second wait.
        rotationJob?.cancel()
    }
}
