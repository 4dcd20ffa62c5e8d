/*
 * Ensures the download directory exists, then refreshes the storage figures.
 */
package app.downloads

class RefreshJob(
    private val viewModel: DownloadsViewModel,
) {
    suspend fun run() {
        viewModel.repository.ensureDownloadDir()
        viewModel.refreshStorage()
    }
}
