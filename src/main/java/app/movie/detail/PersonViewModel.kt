package app.movie.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import ads.preload.NetworkErrors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PersonViewModel(val personId: String) : ViewModel() {
    val api = VideoListRepository(3)
    /**
     * Starts in the loading state with no person, so the screen shows the splash until the first
     * fetch finishes.
     */
    val mutableUiState = MutableStateFlow(PersonUiState(loading = true, loadingMore = false, error = null, networkError = false, person = null, videos = emptyList(), page = 1, totalPages = 1))
    val uiState: StateFlow<PersonUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            mutableUiState.update { it.copy(loading = true, loadingMore = false, error = null, page = 1) }
            runCatching { VideoListRepository.fetchSiteVideos(1, api, personId) }
                .onSuccess { result ->
                    mutableUiState.update {
                        // page and totalPages are taken from the response, not from the page
                        // number that was requested.
                        it.copy(loading = false, person = result.person, videos = result.videos, page = result.page, totalPages = result.totalPages)
                    }
                }
                .onFailure { throwable ->
                    mutableUiState.update {
                        // On failure person stays null and videos stay empty. networkError marks
                        // failures that NetworkErrors reports as retryable.
                        it.copy(loading = false, error = NetworkErrors.messageOr(throwable, "Lỗi tải thông tin"), networkError = NetworkErrors.isRetryable(throwable))
                    }
                }
        }
    }
}
