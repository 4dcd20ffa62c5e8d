/*
 * Runs the repository's ensureEpisodeDir for this id and name, then refreshes storage figures.
 */
package app.downloads

class DeleteDownloadJob(
    private val viewModel: DownloadsViewModel,
    private val fileId: String,
    private val fileName: String,
) {

    suspend fun run() {
        viewModel.repository.ensureEpisodeDir(fileId, fileName)
        viewModel.refreshStorage()
    }
}
