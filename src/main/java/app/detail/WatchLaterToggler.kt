package app.detail

import android.support.v4.media.session.h_2
import com.velbevo.tvbox.data.local.WatchLaterEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class WatchLaterToggler(private val viewModel: DetailViewModel) {
    suspend fun run() {
        val state = viewModel.uiState.value
        // Nothing to toggle until the video has loaded.
        val video = state.video ?: return
        val isWatchLater = viewModel.uiState.value.watchLater
        val repo = viewModel.repository

        if (isWatchLater) {
            withContext(repo.dispatcher) {
                repo.removeWatchLaterEntry(video.slug)
            }
            // The flag changes only after the repository call returns, so if the call throws it
            // keeps its old value.
            setWatchLater(false)
        } else {
            val entry = WatchLaterEntry(
                id = video.id,
                slug = video.slug,
                title = video.title,
                thumb = h_2.B(video.poster.ifBlank { video.thumb }),
                addedAt = System.currentTimeMillis(),
                landscapeThumb = h_2.B(video.thumb)
            )
            // If a second h_2.B pass gives a blank string, the result of the first pass is kept.
            val resolved = entry.copy(
                thumb = h_2.B(entry.thumb).ifBlank { entry.thumb },
                landscapeThumb = h_2.B(entry.landscapeThumb).ifBlank { entry.landscapeThumb }
            )
            withContext(repo.dispatcher) {
                repo.addWatchLater(resolved)
            }
            // Set only after addWatchLater has finished on the repository dispatcher.
            setWatchLater(true)
        }
    }

    private fun setWatchLater(v: Boolean) {
        viewModel.uiState.update { it.copy(watchLater = v) }
    }
}
