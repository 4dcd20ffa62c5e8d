/*
 * Starts a home-rows load and a 12-item video-list load at once in the receiver scope, each on the
 * IO dispatcher and wrapped in a Result.
 */
package app.forceupdate

import app.remote.HomeRowsLoader
import app.remote.VideoListLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

// Starts both loads; only the second one is handed back to the caller.
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.startupLoader(viewModel: UpdateViewModel): Deferred<Result<List<*>>> {
    async {
        runCatching {
            withContext(
                Dispatchers.IO,
                { HomeRowsLoader(viewModel.repository).load() },
            )
        }
    }
    // A failed load reaches the caller as Result.failure through await, not as an exception thrown
    // by the Deferred.
    return async {
        runCatching {
            withContext(
                Dispatchers.IO,
                { VideoListLoader(viewModel.repository, 12).load() },
            )
        }
    }
}
