/*
 * Deletes from the stored downloads list every entry whose video and episode slugs both match,
 * then writes the remaining list back; with no match nothing is dropped.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

class RemoveEntryAction(
    private val repository: DownloadRepository,
    private val videoSlug: String,
    private val episodeSlug: String,
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val key = DownloadRepository.downloadsKey
        val items = repository.parseItems(prefs[key])
        val updated = items.filterNot {
            it.videoSlug == videoSlug && it.episodeSlug == episodeSlug
        }
        prefs[key] = repository.adapter.toJson(updated)

    }
}
