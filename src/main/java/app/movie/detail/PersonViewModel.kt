package app.movie.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import ads.preload.NetworkErrors
import app.remote.PersonDetailLoader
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
        load()
    }

    /** Loads the person and the first page of their videos, as on start and on retry. */
    fun load() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(loading = true, loadingMore = false, error = null, networkError = false, page = 1) }
            runCatching { PersonDetailLoader(api, personId, 1, PAGE_SIZE).load() }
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

    /** Loads page [page] of the videos, appended after those shown. */
    fun loadPage(page: Int) {
        // loadMorePerson requests the page after the one in the state it is given.
        viewModelScope.launch { loadMorePerson(uiState.value.copy(page = page - 1)) }
    }

    companion object {
        /** Videos per page of a person's filmography. */
        const val PAGE_SIZE = 30
    }
}
