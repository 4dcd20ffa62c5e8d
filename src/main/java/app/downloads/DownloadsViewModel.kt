/*
 * Keeps one state flow that joins the repository's download list, the downloader's per-entry
 * progress and file-system storage figures. Init starts two collectors: mode 0 takes whole lists
 * and mode 1 takes single updated entries. Those collectors and refreshStorage all write through
 * compareAndSet loops, so an update that races another is retried on fresh state rather than lost.
 * Jobs receive this view model and reach the repository and downloader through its public fields.
 */
package app.downloads

import android.content.Context
import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.DownloadRepository
import app.hls.download.HlsDownloader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.cache.availableBytes
import app.cache.downloadsDirBytes
import app.cache.DownloadEntry
import kotlinx.coroutines.flow.update

class DownloadsViewModel(
    val repository: DownloadRepository,
    val store: HlsDownloader,
    val context: Context,
) : ViewModel() {
    /**
     * Starts on page 1 with zero byte figures until refreshStorage's first pass lands.
     */
    private val _state = MutableStateFlow(DownloadUiState(emptyList(), 1, 0L, 0L, 0L, 0L))
    val uiState = _state.asStateFlow()
    /**
     * Gives collectors and jobs write access, while uiState stays read-only for the screen.
     */
    val state: MutableStateFlow<DownloadUiState>
        get() = _state

    init {
        viewModelScope.launch {
            repository.downloadsFlow.collect(
                UiStateCollector(
                    this@DownloadsViewModel,
                    0
                )
            )
        }
        viewModelScope.launch {
            store.progressFlow.collect(
                UiStateCollector(
                    this@DownloadsViewModel,
                    1
                )
            )
        }
        // Fills storage figures at creation, independently of the two collectors.
        refreshStorage()
    }

    fun refreshStorage() {
        viewModelScope.launch {
            // If a collector changed state between the read and compareAndSet, the loop repeats,
            // recomputing storage on the newer state.
            do {
                val current = state.value
                // getExternalFilesDir returns null when external storage is unavailable, so
                // internal files are measured instead.
                val externalFilesDir = context.getExternalFilesDir(null) ?: context.filesDir

                val stat = StatFs(externalFilesDir.absolutePath)
                // Used is total minus available: 64 GB total with 20 GB free gives 44 GB used.
                val newState = current.copy(
                    totalBytes = stat.totalBytes,
                    usedBytes = stat.totalBytes - availableBytes(context),
                    availableBytes = availableBytes(context),
                    downloadsDirBytes = downloadsDirBytes(context)
                )
            } while (!state.compareAndSet(current, newState))
        }
    }

    /** Deletes the entry's files and the entry (a running download is stopped by the caller). */
    suspend fun deleteDownload(videoSlug: String, episodeSlug: String) {
        // The video slug goes in as the id and the episode slug as the name.
        DeleteDownloadJob(this, videoSlug, episodeSlug).run()
    }

    /** Marks the entry pending and starts it again. */
    suspend fun startDownload(entry: DownloadEntry) {
        RetryDownloadJob(this, entry).run()
    }

    /** Shows 20 more entries, up to the last page. */
    fun nextPage() {
        // Clamps to pageCount, so with 45 entries (3 pages) page 3 stays 3.
        state.update { it.copy(page = (it.page + 1).coerceAtMost(it.pageCount())) }
    }
}
