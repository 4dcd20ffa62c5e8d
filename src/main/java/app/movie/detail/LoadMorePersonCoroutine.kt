/*
 * Fetches the page after the one in the given state and merges it into the view model's state. On
 * success the videos are appended and the returned paging is kept; on failure a message and a
 * retry flag are stored.
 */
package app.movie.detail

import app.remote.PersonDetailLoader
import ads.preload.NetworkErrors
import kotlinx.coroutines.flow.update

suspend fun PersonViewModel.loadMorePerson(state: PersonUiState) {
    mutableUiState.update { it.copy(loadingMore = true, error = null) }
    runCatching { PersonDetailLoader(api, personId, state.page + 1, PersonViewModel.PAGE_SIZE).load() }
        .onSuccess { result ->
            mutableUiState.update {
                // Appends rather than replaces, so 30 shown plus 30 fetched leaves 60.
                it.copy(loadingMore = false, videos = it.videos + result.videos, page = result.page, totalPages = result.totalPages)
            }
        }
        .onFailure { throwable ->
            mutableUiState.update {
                it.copy(loadingMore = false, error = NetworkErrors.messageOr(throwable, "Lỗi tải thông tin"), networkError = NetworkErrors.isRetryable(throwable))
            }
        }
}
