/*
 * Refreshes stored thumbnails by handling each URL in turn: it loads the video detail from the
 * cache on the IO dispatcher, resolves an image URL and writes it to that URL's entries through
 * UpdateWatchEntries, each URL in its own store edit.
 */
package app.watch

import app.cache.UpdateWatchEntries
import app.storage.editStore
import com.velbevo.tvbox.data.dto.resolveImageUrl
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
                // A result with no video ends the work for this URL.
                val video = withContext(Dispatchers.IO) {
                    viewModel.cache.loadVideoDetail(watchUrl)
                }.video ?: return@forEach
                // The poster wins, and a blank poster falls back to thumb.
                val poster = video.poster.ifBlank { video.thumb }
                if (resolveImageUrl(poster).isBlank()) return@forEach
                val repository = viewModel.repository
                val transformedThumb = resolveImageUrl(poster)
                if (transformedThumb.isBlank()) return@forEach
                editStore(repository.store) {
                    UpdateWatchEntries(repository, watchUrl, transformedThumb)(it)
                }
            }
        }
    }
}
