/*
 * Applies RemoveWatchLaterEntry to the repository store in one edit, passing a null URL on as
 * empty.
 */
package app.watch

import app.cache.RemoveWatchLaterEntry
import app.storage.editStore

internal class FetchTitleJob(
    val viewModel: DetailViewModel,
    val watchUrl: String?
) {
    suspend fun run() {
        editStore(viewModel.repository.store) {
            RemoveWatchLaterEntry(viewModel.repository, watchUrl.orEmpty())(it)
        }
    }
}
