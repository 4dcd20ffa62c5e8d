/*
 * Drops the watch history key from the view model's repository store in one edit.
 */
package app.watch

import app.cache.WatchRepository
import app.storage.editStore

internal class ClearCacheJob(
    val viewModel: DetailViewModel
) {
    suspend fun run() {
        editStore(viewModel.repository.store) {
            it.remove(WatchRepository.watchHistoryKey)
        }
    }
}
