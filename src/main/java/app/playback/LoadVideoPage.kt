/*
 * Fetches a page of 20 videos for the category feed into the view model's UI state, replacing the
 * list on reset and appending to it otherwise. The first call that finds isBusy false fixes
 * currentMode and currentSource and sets both isPaused and isBusy, so later calls keep that
 * source.
 */
package app.playback

import ads.preload.NetworkErrors
import kotlinx.coroutines.flow.update

class LoadVideoPage(
    private val viewModel: ShortVideoViewModel,
    private val reset: Boolean,
) {
    suspend operator fun invoke() {
        val current = viewModel._uiState.value
        if (reset) {
            viewModel._uiState.update {
                it.copy(
                    loading = true,
                    error = null,
                    videos = emptyList(),
                    videoStates = emptyMap(),
                    page = 1,
                )
            }
        } else {
            viewModel._uiState.update { it.copy(loadingMore = true) }
        }
        // Resolve the category source once
        if (!viewModel.isBusy) {
            viewModel.currentMode = "category"
            viewModel.currentSource =
                if (viewModel.initialMode == "category" && viewModel.initialSource.isNotBlank()) {
                    viewModel.initialSource
                } else {
                    "short-drama"
                }
            viewModel.isPaused = true
            viewModel.isBusy = true
        }
        // This error path is reached only when isBusy was already true and isPaused is false,
        // because the block above always sets the two together.
        if (!viewModel.isPaused) {
            viewModel._uiState.update {
                it.copy(
                    loading = false,
                    error = "Không tìm thấy thể loại Short Drama trên hệ thống. Hãy tạo taxonomy (kind hoặc category) có slug chứa 'short'.",
                    loadingMore = false,
                )
            }
            return
        }
        // Example: with page 3 loaded and reset false, page 4 is requested; a reset always asks
        // for page 1.
        val nextPage = if (reset) 1 else current.page + 1
        val result = runCatching {
            viewModel.settings.loadVideos(
                viewModel.currentMode,
                viewModel.currentSource,
                nextPage,
                limit = 20,
                hotPeriod = viewModel._uiState.value.hotPeriod,
                releaseStatus = viewModel._uiState.value.releaseStatus,
            )
        }
        // The page number advances only here, so a failed request leaves it unchanged and the same
        // page is asked for again next time.
        result.getOrNull()?.let { page ->
            viewModel._uiState.update { previous ->
                previous.copy(
                    loading = false,
                    error = null,
                    videos = if (reset) page.items else previous.videos + page.items,
                    page = nextPage,
                    hasMore = page.hasMore,
                    loadingMore = false,
                )
            }
        }
        result.onFailure { failure ->
            viewModel._uiState.update {
                it.copy(
                    loading = false,
                    error = NetworkErrors.messageOr(failure, "Lỗi tải danh sách"),
                    networkError = NetworkErrors.isRetryable(failure),
                    loadingMore = false,
                )
            }
        }
    }
}
