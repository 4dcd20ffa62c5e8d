/*
 * Flags one episode's download as failed: matching entries get status "error" and the message,
 * keeping their progress and path, and the whole list is written back under the same key.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

class MarkErrorAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
    private val errorMessage: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "error", errorMessage = errorMessage)
        }
        prefs[key] = repository.adapter.toJson(updated)
    }
}
