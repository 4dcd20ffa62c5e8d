/*
 * Retries a download by marking the entry pending in the repository's data store, then handing it
 * to the downloader.
 */
package app.downloads

import app.cache.DownloadEntry
import app.cache.MarkPendingAction
import app.storage.editStore

class RetryDownloadJob(
    private val viewModel: DownloadsViewModel,
    private val download: DownloadEntry,
) {

    suspend fun run() {
        val repository = viewModel.repository

        editStore(
            repository.dataStore,
            MarkPendingAction(
                repository,
                download.videoSlug,
                download.episodeSlug,
            ),
        )

        // The held entry still carries its old status, so a pending copy is passed.
        viewModel.store.startDownload(
            download.copy(status = "pending")
        )
    }
}
