/*
 * Serves as a suspending edit block for the watch-later list. It decodes the stored entries and
 * returns without writing when one already has the same video slug. Otherwise it puts the new
 * entry first and keeps only the first 100, dropping the oldest.
 */
package app.cache

import androidx.datastore.preferences.core.MutablePreferences
import com.velbevo.tvbox.data.local.WatchLaterEntry

class WatchLaterInsert(
    private val repository: WatchRepository,
    private val entry: WatchLaterEntry
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(context: MutablePreferences) {
        val key = WatchRepository.watchLaterKey
        val existing = WatchRepository.decodeWatchLater(repository, context[key]).toMutableList()
        if (existing.any { it.videoSlug == entry.videoSlug }) {
            return
        }
        existing.add(0, entry)
        val trimmed = existing.take(100)
        context[key] = repository.watchLaterAdapter.toJson(trimmed)
    }
}
