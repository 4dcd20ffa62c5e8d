/*
 * Marks one stored download as finished: reads the downloads list from the preferences, rewrites
 * every entry matching both slugs, and writes the whole list back under the same key.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

class MarkCompletedAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
    private val localPath: String,
    private val fileSizeBytes: Long,
) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        // Duplicates all get updated; with no match the list is written back unchanged.
        val updated = items.map { item ->
            if (item.videoSlug != videoSlug || item.episodeSlug != episodeSlug) item
            else item.copy(
                localPath = localPath,
                status = "completed",
                progressPercent = 100,
                fileSizeBytes = fileSizeBytes,
                completedAt = System.currentTimeMillis(),
            )
        }
        prefs[key] = repository.adapter.toJson(updated)
    }

}
