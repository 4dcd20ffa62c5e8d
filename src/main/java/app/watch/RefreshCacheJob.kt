package app.watch

import app.cache.WatchRepository
import app.storage.editStore

internal class RefreshCacheJob(
    val viewModel: DetailViewModel
) {
    suspend fun run() {
        // The update-cache clear runs inside an edit of the repository's store.
        editStore(viewModel.repository.store) {
            it.remove(WatchRepository.watchLaterKey)
        }
    }
}
