/*
 * Marks one episode's download paused by changing only the status of every entry matching both
 * slugs; progress, path and error message are kept, and the list is written back.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

class MarkPausedAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "paused")
        }
        prefs[key] = repository.adapter.toJson(updated)
    }
}
