/*
 * Keeps download entries as one JSON array string under a single preferences key, decoded with
 * Moshi on each read. Readers go through downloadsFlow, and the lookup methods take its current
 * value with first(). Writers read, change and store the list inside one dataStore.edit call, so
 * the change applies to the latest stored list. The directory methods delete files under the app's
 * external "downloads" directory and then drop the matching stored entries.
 */
package app.cache

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.cache.DownloadStoreHolder.Companion.downloadDataStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DownloadRepository(context: Context) {
    /**
     * Built from the application context, so every repository shares the single store that the
     * delegate holds.
     */
    val dataStore = context.applicationContext.downloadDataStore
    private val appContext = context.applicationContext
    /**
     * Generic types are erased at runtime, so the full List<DownloadEntry> type is built
     * explicitly for Moshi to decode the elements.
     */
    internal val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<DownloadEntry>>(
        Types.newParameterizedType(List::class.java, DownloadEntry::class.java)
    )

    /**
     * Each emission of the store is decoded again, so a collector receives a new list after every
     * edit.
     */
    val downloadsFlow: Flow<List<DownloadEntry>> = dataStore.data.map { prefs ->
        parseItems(prefs[downloadsKey])
    }

    /**
     * Treats missing, blank or undecodable text as an empty list, so a corrupt value reads as no
     * downloads and is overwritten by the next add.
     */
    internal fun parseItems(json: String?): List<DownloadEntry> {
        if (json.isNullOrBlank()) return emptyList()
        // A literal JSON null decodes to null and also becomes an empty list; any exception from
        // the adapter is swallowed the same way.
        return runCatching { adapter.fromJson(json) ?: emptyList() }.getOrDefault(emptyList())
    }

    suspend fun ensureDownloadDir() {
        // Removes the downloads directory together with its contents.
        val dir = File(appContext.getExternalFilesDir(null), "downloads")
        dir.mkdirs()
        dir.deleteRecursively()
        // Once the files are gone, the whole key is removed, so every stored entry is dropped at
        // once.
        dataStore.edit { prefs ->
            prefs.remove(downloadsKey)
        }
    }

    suspend fun findItem(videoSlug: String, episodeSlug: String): DownloadEntry? {
        return downloadsFlow.first().firstOrNull { it.videoSlug == videoSlug && it.episodeSlug == episodeSlug }
    }

    suspend fun getItemsForVideo(videoSlug: String): List<DownloadEntry> {
        return downloadsFlow.first().filter { it.videoSlug == videoSlug }
    }

    suspend fun findPendingItem(): DownloadEntry? {
        // New entries are put at index 0 by addEntry, so this returns the most recently added
        // entry with status "pending".
        return downloadsFlow.first().firstOrNull { it.status == "pending" }
    }

    suspend fun ensureEpisodeDir(videoSlug: String, episodeSlug: String) {
        val existing = findItem(videoSlug, episodeSlug)
        val path = existing?.localPath
        // Removes the episode's directory, taken from the stored path when there is one.
        if (!path.isNullOrBlank()) {
            // The stored path points at a file, so its parent, the episode's directory, is removed
            // with all its contents.
            File(path).parentFile?.deleteRecursively()
        } else {
            val baseDir = File(appContext.getExternalFilesDir(null), "downloads")
            baseDir.mkdirs()
            // Builds downloads/<videoSlug>/<episodeSlug>. For example, slugs "show" and "ep1"
            // delete downloads/show/ep1.
            File(baseDir, "$videoSlug/$episodeSlug").apply {
                mkdirs()
                deleteRecursively()
            }
        }
        // Reading and writing inside one edit means the change applies to the latest list. The
        // matching entry is removed, and the list is rewritten even when nothing matches.
        dataStore.edit { RemoveEntryAction(this, videoSlug, episodeSlug)(it) }
    }

    /**
     * Puts entry first, replacing any stored entry of the same video and episode.
     */
    suspend fun addEntry(entry: DownloadEntry) {
        dataStore.edit { prefs ->
            val items = parseItems(prefs[downloadsKey]).toMutableList()
            items.removeAll { it.videoSlug == entry.videoSlug && it.episodeSlug == entry.episodeSlug }
            items.add(0, entry)
            prefs[downloadsKey] = adapter.toJson(items)
        }
    }

    /**
     * Stores progress exactly as given, with no range check. When no entry matches, nothing is
     * written and the stored string stays unchanged.
     */
    suspend fun updateProgress(videoSlug: String, episodeSlug: String, progress: Int) {
        dataStore.edit { prefs ->
            val items = parseItems(prefs[downloadsKey]).toMutableList()
            val idx = items.indexOfFirst { it.videoSlug == videoSlug && it.episodeSlug == episodeSlug }
            if (idx >= 0) {
                val entry = items[idx]
                items[idx] = entry.copy(progressPercent = progress)
                prefs[downloadsKey] = adapter.toJson(items)
            }
        }
    }

    companion object {
        val downloadsKey = stringPreferencesKey("downloads")

        @Volatile
        internal var instance: DownloadRepository? = null
    }
}
