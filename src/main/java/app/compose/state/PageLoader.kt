/*
 * Resets the paging to page 1 with the full loading flag set, then loads that page in place of the
 * current list.
 */
package app.compose.state

import kotlinx.coroutines.flow.update

suspend fun loadFirstPage(viewModel: VideoListViewModel) {
    viewModel.state.update { it.copy(loading = true, loadingMore = false, error = null, page = 1) }
    viewModel.loadPage(targetPage = 1, append = false)
}
