/*
 * Holds the weekly most-viewed screen state in a StateFlow and starts filling it as soon as the
 * ViewModel is built. load can be called again later. Each call marks the state as loading and
 * clears the error, then either stores the loaded list or records a failure message and retry
 * flag.
 */
package app.hot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ads.preload.NetworkErrors
import app.animation.disappearing.VideoListRepository
import app.remote.TopWeeklyViewsLoader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HotViewModel : ViewModel() {

    /**
     * The repository is created once, so every load call reuses the same instance.
     */
    private val repository = VideoListRepository(3)

    private val _uiState = MutableStateFlow(
        HotUiState(loading = true, error = null, networkError = false, videos = emptyList())
    )
    val uiState: StateFlow<HotUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // videos are left untouched here, so after a failure the previous list is still held
            // in state.
            _uiState.update { it.copy(loading = true, error = null) }
            runCatching {
                val list = TopWeeklyViewsLoader(repository).load()
                _uiState.update { it.copy(loading = false, videos = list) }
            }.onFailure { e ->
                _uiState.update {
                    // networkError is written only on failure, so after a later success it keeps
                    // its old value. The screen reads it only alongside a non-null error.
                    it.copy(
                        loading = false,
                        error = NetworkErrors.messageOr(e, "Lỗi tải Hot"),
                        networkError = NetworkErrors.isRetryable(e)
                    )
                }
            }
        }
    }

}
