/*
 * Records download progress for one episode: every entry matching both slugs gets status
 * "downloading" and the given percent, then the full list is serialized back over the old value.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

class MarkDownloadingAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
    private val progressPercent: Int
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        // Other entries are kept as is.
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "downloading", progressPercent = progressPercent)
        }
        prefs[key] = repository.adapter.toJson(updated)
    }
}
