/*
 * Loads one video's detail from the settings on the IO dispatcher and publishes it as a one-item
 * feed in the view model's UI state. Loading is flagged first. On success the mapped VideoItem
 * replaces the list; on failure the error message and the retry flag are stored.
 */
package app.playback

import ads.preload.NetworkErrors
import com.velbevo.tvbox.data.dto.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LoadVideoDetail(
    private val viewModel: ShortVideoViewModel,
) {
    suspend operator fun invoke() {
        val settings = viewModel.settings
        val source = viewModel.initialSource
        // Clears any earlier error so that a repeated call starts from a clean loading state.
        viewModel._uiState.update { it.copy(loading = true, error = null) }
        val result = runCatching {
            val response = withContext(Dispatchers.IO) {
                settings.loadVideoDetail(source)
            }
            // A response without a video becomes a thrown error, which runCatching turns into the
            // failure branch below.
            val detail = response.video ?: error("Không tìm thấy phim")
            VideoItem(
                id = detail.id,
                title = detail.title,
                originalName = detail.originalName,
                slug = detail.slug,
                description = detail.description,
                thumb = detail.thumb,
                poster = detail.poster,
                year = detail.year,
                views = detail.views,
                currentEpisode = detail.currentEpisode,
                episodeCount = detail.episodeCount,
                avgDuration = detail.avgDuration,
                releaseStatus = detail.releaseStatus,
                kind = detail.kind,
                categories = detail.categories,
                countries = detail.countries,
                formats = detail.formats,
                tmdbVoteAverage = detail.tmdbVoteAverage,
                imdbVoteAverage = detail.imdbVoteAverage,
            )
        }
        // Success replaces the whole list with this single video and sets hasMore to false,
        // marking the feed as having no further pages.
        result.getOrNull()?.let { video ->
            viewModel._uiState.update {
                it.copy(
                    loading = false,
                    error = null,
                    videos = listOf(video),
                    hasMore = false,
                )
            }
        }
        // Failure keeps the current videos and only updates loading, error and networkError from
        // NetworkErrors.
        result.onFailure { failure ->
            viewModel._uiState.update {
                it.copy(
                    loading = false,
                    error = NetworkErrors.messageOr(failure, "Lỗi tải phim"),
                    networkError = NetworkErrors.isRetryable(failure),
                )
            }
        }
    }
}
