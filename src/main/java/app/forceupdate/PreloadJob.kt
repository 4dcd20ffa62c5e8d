/*
 * Suspends until startupLoader finishes inside its own coroutine scope.
 */
package app.forceupdate

import kotlinx.coroutines.coroutineScope

object PreloadJob {
    suspend fun run(viewModel: UpdateViewModel) {
        coroutineScope { startupLoader(viewModel) }
    }
}
