/*
 * Resets one episode's download: status "pending", progress 0 and an empty error message for every
 * entry matching both slugs.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Implementing the suspend function type lets an instance be passed wherever one is expected.
 */
class MarkPendingAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(status = "pending", progressPercent = 0, errorMessage = "")
        }
        prefs[key] = repository.adapter.toJson(updated)
    }
}
