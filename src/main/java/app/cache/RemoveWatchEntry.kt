/*
 * Edit function for a preferences transaction that deletes every history entry of one video: it
 * decodes the stored JSON list, drops entries with a matching videoSlug and writes the remainder
 * back.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

internal class RemoveWatchEntry(
    private val repository: WatchRepository,
    private val slug: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editableStore: MutablePreferences) {
        val next =
            WatchRepository.decodeWatchHistory(
                repository,
                editableStore[WatchRepository.watchHistoryKey],
            ).filterNot { entry -> entry.videoSlug == slug }
        editableStore[WatchRepository.watchHistoryKey] =
            repository.watchHistoryAdapter.toJson(next)
    }
}
