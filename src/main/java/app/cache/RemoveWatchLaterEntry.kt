/*
 * Edit function for a preferences transaction that removes all watch-later entries of one video by
 * decoding the stored list, filtering out the matching videoSlug and re-encoding the rest.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

internal class RemoveWatchLaterEntry(
    private val repository: WatchRepository,
    private val slug: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editableStore: MutablePreferences) {
        val next =
            WatchRepository.decodeWatchLater(
                repository,
                editableStore[WatchRepository.watchLaterKey],
            ).filterNot { entry -> entry.videoSlug == slug }
        editableStore[WatchRepository.watchLaterKey] =
            repository.watchLaterAdapter.toJson(next)
    }
}
