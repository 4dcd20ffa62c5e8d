package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** ViewModel — tránh reload. */
class HomeViewModel : ViewModel() {
    internal val repository = VideoListRepository(pageSize = 3)
    private var loadJob: Job? = null
    internal var loaded = false

    /**
     * Starts in the loading state with empty lists, matching the load launched from init.
     */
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

    /**
     * Does nothing while a load is running or after one has succeeded. After a failure loaded
     * stays false, so calling this again retries.
     */
    fun loadIfNeeded() {
        if (loadJob?.isActive == true) return
        if (loaded) return
        loadJob = viewModelScope.launch {
            refreshHome(viewModel = this@HomeViewModel)
        }
    }
}
