/*
 * Persists watch history, watch-later entries and featured thumbnails as JSON strings under three
 * keys of one Preferences DataStore, encoded with Moshi list adapters. Reads go through
 * watchHistoryFlow and watchLaterFlow, which decode the preferences on each emission, and the
 * suspend queries take one snapshot of them with first(). Writes run inside store.edit, either as
 * inline lambdas or as the edit-function classes of this package, which use the companion decode
 * functions and the internal adapters. Those decode functions turn a missing, blank or unparseable
 * value into an empty list, so a write after such a value starts from empty.
 */
package app.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velbevo.tvbox.data.dto.resolveImageUrl
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class WatchRepository(context: Context) {
    internal val store: DataStore<Preferences> = context.applicationContext.watchDataStore
    internal val watchHistoryAdapter: JsonAdapter<List<WatchEntry>>
    internal val watchLaterAdapter: JsonAdapter<List<WatchLaterEntry>>
    internal val watchHistoryFlow: Flow<List<WatchEntry>>
    internal val watchLaterFlow: Flow<List<WatchLaterEntry>>
    private val stringListAdapter: JsonAdapter<List<String>>

    init {
        // One Moshi instance backs all adapters.
        val moshi =
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
        watchHistoryAdapter =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    WatchEntry::class.java,
                ),
            )
        watchLaterAdapter =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    WatchLaterEntry::class.java,
                ),
            )
        // Each emission of store.data is decoded afresh and nothing is cached, so every first()
        // call reflects the current stored value.
        watchHistoryFlow =
            store.data.map { prefs ->
                decodeWatchHistory(this, prefs[watchHistoryKey])
            }
        watchLaterFlow =
            store.data.map { prefs ->
                decodeWatchLater(this, prefs[watchLaterKey])
            }
        stringListAdapter =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    String::class.java,
                ),
            )
    }

    /**
     * Only entries of the video that are not isMostlyWatched, keyed by episodeSlug; if two entries
     * shared a slug, associateBy would keep the later one in list order.
     */
    suspend fun getEpisodeMap(videoSlug: String): Map<String, WatchEntry> =
        watchHistoryFlow.first()
            .filter { entry -> entry.videoSlug == videoSlug && !entry.isMostlyWatched() }
            .associateBy { entry -> entry.episodeSlug }

    /**
     * Null when no such entry exists; on equal updatedAt values maxByOrNull returns the first in
     * list order, which saveHistoryEntry makes the most recently saved.
     */
    suspend fun latestWatchEntry(videoSlug: String): WatchEntry? =
        watchHistoryFlow.first()
            .filter { entry -> entry.videoSlug == videoSlug && !entry.isMostlyWatched() }
            .maxByOrNull { entry -> entry.updatedAt }

    /**
     * Unlike the two queries above, this lookup does not skip isMostlyWatched entries.
     */
    suspend fun findWatchEntry(videoSlug: String, episodeSlug: String): WatchEntry? =
        watchHistoryFlow.first()
            .firstOrNull { entry ->
                entry.videoSlug == videoSlug && entry.episodeSlug == episodeSlug
            }

    suspend fun hasWatchLater(videoSlug: String): Boolean =
        watchLaterFlow.first().any { entry -> entry.videoSlug == videoSlug }

    suspend fun randomFeaturedThumb(): String? {
        // Null when the store emits nothing or the key is absent; a parse failure or an empty list
        // also gives null, otherwise one element is picked at random.
        val raw = store.data.firstOrNull()?.get(featuredThumbsKey) ?: return null
        return runCatching { stringListAdapter.fromJson(raw) }
            .getOrNull()
            .orEmpty()
            .takeIf { thumbs -> thumbs.isNotEmpty() }
            ?.random()
    }

    /**
     * A blank resolveImageUrl result keeps the original thumbnail. Any entry for the same video
     * and episode is removed and the new one put first, keeping at most 100: saving v/e2 over
     * [v/e1, v/e2, w/e1] gives [v/e2, v/e1, w/e1].
     */
    suspend fun saveHistoryEntry(entry: WatchEntry) {
        // Each thumbnail field is resolved on its own, so one can fall back to its original while
        // the other is replaced.
        val normalized =
            entry.copy(
                thumb = resolveImageUrl(entry.thumb).ifBlank { entry.thumb },
                landscapeThumb =
                    resolveImageUrl(entry.landscapeThumb)
                        .ifBlank { entry.landscapeThumb },
            )
        // Reading, filtering and writing happen in one edit transaction, so concurrent saves see
        // each other's results instead of overwriting them.
        store.edit { prefs ->
            val episodes = decodeWatchHistory(this, prefs[watchHistoryKey])
            // Prepending before take(100) means the oldest entries, at the tail, are the ones
            // dropped once the list would exceed 100.
            prefs[watchHistoryKey] =
                watchHistoryAdapter.toJson(
                    (listOf(normalized) + episodes.filterNot { current ->
                        current.videoSlug == normalized.videoSlug &&
                            current.episodeSlug == normalized.episodeSlug
                    }).take(100),
                )
        }
    }

    /** Dispatcher the callers switch to around the store calls. */
    val dispatcher = Dispatchers.IO

    suspend fun addWatchLater(entry: WatchLaterEntry) {
        store.edit(WatchLaterInsert(this, entry))
    }

    /**
     * Removes every watch-later entry of this video, not just the first match.
     */
    suspend fun removeWatchLaterEntry(videoSlug: String) {
        store.edit(RemoveWatchLaterEntry(this, videoSlug))
    }

    /** Replaces the stored featured thumbnails that randomFeaturedThumb picks from. */
    suspend fun saveFeaturedThumbs(thumbs: List<String>) {
        // The whole list is overwritten; saving an empty list makes randomFeaturedThumb return
        // null.
        store.edit { prefs -> prefs[featuredThumbsKey] = stringListAdapter.toJson(thumbs) }
    }

    companion object {
        @Volatile
        internal var instance: WatchRepository? = null
        /**
         * These key names identify data already on disk; renaming one would leave previously
         * stored values unread.
         */
        internal val watchHistoryKey = stringPreferencesKey("watch_history")
        internal val watchLaterKey = stringPreferencesKey("watch_later")
        private val featuredThumbsKey = stringPreferencesKey("featured_thumbs")
        internal fun decodeWatchHistory(
            repository: WatchRepository,
            raw: String?,
        ): List<WatchEntry> =
            if (raw.isNullOrBlank()) {
                emptyList()
            } else {
                // fromJson may throw on malformed JSON or return null; runCatching and orEmpty
                // turn both into an empty list.
                runCatching { repository.watchHistoryAdapter.fromJson(raw) }.getOrNull().orEmpty()
            }
        internal fun decodeWatchLater(
            repository: WatchRepository,
            raw: String?,
        ): List<WatchLaterEntry> =
            if (raw.isNullOrBlank()) {
                emptyList()
            } else {
                runCatching { repository.watchLaterAdapter.fromJson(raw) }.getOrNull().orEmpty()
            }
    }
}
