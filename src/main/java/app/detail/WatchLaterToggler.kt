/*
 * Flips the watch-later flag for the loaded video. When the flag is set, it removes the entry by
 * slug; otherwise it builds and stores a new WatchLaterEntry. Repository calls run on the
 * repository's dispatcher, and watchLater in the UI state changes only after the write returns, so
 * a write that throws leaves the flag as it was.
 */
package app.detail

import com.velbevo.tvbox.data.dto.resolveImageUrl
import com.velbevo.tvbox.data.local.WatchLaterEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class WatchLaterToggler(private val viewModel: DetailViewModel) {
    suspend fun run() {
        val state = viewModel.uiState.value
        // Without a loaded video there is no slug or id to store, so the call does nothing.
        val video = state.video ?: return
        val isWatchLater = viewModel.uiState.value.watchLater
        val repo = viewModel.watchRepository

        if (isWatchLater) {
            withContext(repo.dispatcher) {
                repo.removeWatchLaterEntry(video.slug)
            }
            setWatchLater(false)
        } else {
            // thumb prefers the poster and falls back to thumb when the poster is blank, while
            // landscapeThumb always uses thumb.
            val entry = WatchLaterEntry(
                videoId = video.id,
                videoSlug = video.slug,
                title = video.title,
                thumb = resolveImageUrl(video.poster.ifBlank { video.thumb }),
                addedAt = System.currentTimeMillis(),
                landscapeThumb = resolveImageUrl(video.thumb)
            )
            // If a second resolveImageUrl pass gives a blank string, the result of the first pass is kept.
            val resolved = entry.copy(
                thumb = resolveImageUrl(entry.thumb).ifBlank { entry.thumb },
                landscapeThumb = resolveImageUrl(entry.landscapeThumb).ifBlank { entry.landscapeThumb }
            )
            withContext(repo.dispatcher) {
                repo.addWatchLater(resolved)
            }
            setWatchLater(true)
        }
    }

    private fun setWatchLater(v: Boolean) {
        viewModel.uiState.update { it.copy(watchLater = v) }
    }
}
