package app.forceupdate

import kotlinx.coroutines.coroutineScope

object PreloadJob {
    suspend fun run(viewModel: AppShellViewModel) {
        // Suspends until StartupLoader and all its children complete.
        coroutineScope(StartupLoader(viewModel))
    }
}
