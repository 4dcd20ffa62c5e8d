/*
 * Edit function for a preferences transaction that rewrites both stored lists: each is decoded,
 * matching entries are copied with only thumb changed, and the result is encoded back under its
 * own key.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences

// Replaces the thumbnail of every history and watch-later entry of one video.
internal class UpdateWatchEntries(
    private val repository: WatchRepository,
    private val slug: String,
    private val newThumb: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editableStore: MutablePreferences) {
        val nextHistory =
            WatchRepository.decodeWatchHistory(
                repository,
                editableStore[WatchRepository.watchHistoryKey],
            ).map { entry ->
                if (entry.videoSlug == slug) entry.copy(thumb = newThumb) else entry
            }
        editableStore[WatchRepository.watchHistoryKey] =
            repository.watchHistoryAdapter.toJson(nextHistory)
        // Both keys are written to the same MutablePreferences, so one edit commits history and
        // watch-later together; entries of other videos and the list order stay unchanged.
        val nextLater =
            WatchRepository.decodeWatchLater(
                repository,
                editableStore[WatchRepository.watchLaterKey],
            ).map { entry ->
                if (entry.videoSlug == slug) entry.copy(thumb = newThumb) else entry
            }
        editableStore[WatchRepository.watchLaterKey] =
            repository.watchLaterAdapter.toJson(nextLater)
    }
}
