package app.watch

import app.cache.ClearUpdateCacheJob
import app.storage.editStore

internal class RefreshCacheJob(
    val viewModel: DetailViewModel
) {
    suspend fun run() {
        // The update-cache clear runs inside an edit of the repository's store.
        editStore(viewModel.repository.store) {
            ClearUpdateCacheJob().run()
        }
    }
}
