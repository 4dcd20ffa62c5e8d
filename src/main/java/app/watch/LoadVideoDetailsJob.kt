package app.watch

import android.support.v4.media.session.h_2
import app.cache.UpdateWatchEntries
import app.remote.VideoDetailLoader2
import app.storage.editStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadVideoDetailsJob(
    val watchUrls: List<String>,
    val viewModel: DetailViewModel
) {
    suspend fun run() {
        watchUrls.forEach { watchUrl ->
            // A failing entry is skipped so the remaining ones are still processed.
            runCatching {
                // The detail load runs on the IO dispatcher, off the caller's thread.
                val video = withContext(Dispatchers.IO) {
                    VideoDetailLoader2(viewModel.cache, watchUrl)
                }.video ?: return@forEach
                // A blank poster falls back to the thumbnail.
                val poster = video.poster.ifBlank { video.thumb }
                // No store edit happens when the transformed image is blank.
                if (h_2.B(poster).isBlank()) return@forEach
                val repository = viewModel.repository
                val transformedThumb = h_2.B(poster)
                if (transformedThumb.isBlank()) return@forEach
                // Only a non-blank transformed thumbnail reaches the store edit.
                editStore(repository.store) {
                    UpdateWatchEntries(repository, watchUrl, transformedThumb).run()
                }
            }
        }
    }
}
