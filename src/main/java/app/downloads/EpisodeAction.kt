/*
 * Builds a retry callback that, for a non-null entry, launches startDownload in the view model's
 * scope only when the store has no job or its job is no longer active.
 */
package app.downloads

import androidx.lifecycle.viewModelScope
import app.cache.DownloadEntry
import kotlinx.coroutines.launch

internal fun retryDownloadAction(viewModel: DownloadsViewModel, entry: DownloadEntry?): () -> Unit {
    return {
        if (entry != null) {
            val job = viewModel.store.job
            // Only start when no download is running yet
            if (job == null || !job.isActive) {
                viewModel.viewModelScope.launch {
                    viewModel.startDownload(entry)
                }
            }
        }
    }
}
