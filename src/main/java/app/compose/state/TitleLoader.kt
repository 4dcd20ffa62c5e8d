/*
 * Resolves and stores the title, ignoring any failure, and then reloads whether or not the title
 * step succeeded.
 */
package app.compose.state

import kotlinx.coroutines.flow.update

suspend fun loadTitle(viewModel: VideoListViewModel) {
    runCatching {
        val resolved = viewModel.resolveTitle()
        viewModel.state.update { it.copy(title = resolved) }
    }
    viewModel.reload()
}
