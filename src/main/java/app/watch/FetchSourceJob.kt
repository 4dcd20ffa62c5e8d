/*
 * Applies RemoveWatchEntry for one watch URL to the repository store inside a single edit call.
 */
package app.watch

import app.cache.RemoveWatchEntry
import app.storage.editStore

internal class FetchSourceJob(
    val viewModel: DetailViewModel,
    val watchUrl: String
) {
    suspend fun run() {
        editStore(viewModel.repository.store) {
            RemoveWatchEntry(viewModel.repository, watchUrl)(it)
        }
    }
}
