/*
 * Same as PreloadJob: awaits startupLoader within a fresh coroutine scope.
 */
package app.forceupdate

import kotlinx.coroutines.coroutineScope

object RefreshJob {
    suspend fun run(viewModel: UpdateViewModel) {
        coroutineScope { startupLoader(viewModel) }
    }
}
