package app.forceupdate

import kotlinx.coroutines.coroutineScope

object RefreshJob {
    suspend fun run(viewModel: AppShellViewModel) {
        // Runs the same StartupLoader as PreloadJob and waits for it to finish.
        coroutineScope(StartupLoader(viewModel))
    }
}
