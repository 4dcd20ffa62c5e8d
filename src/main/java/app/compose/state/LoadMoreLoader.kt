/*
 * Marks the state as loading more and clears the error, then appends the page after state.page
 * (page 2 gives page 3).
 */
package app.compose.state

import kotlinx.coroutines.flow.update

suspend fun loadMore(viewModel: VideoListViewModel, state: VideoListUiState) {
    viewModel.state.update { it.copy(loadingMore = true, error = null) }
    viewModel.loadPage(targetPage = state.page + 1, append = true)
}
