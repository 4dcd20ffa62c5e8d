/*
 * Starts a fresh search as a suspend block. It resets the state to page 1, loading, no error and
 * not loading more, then fetches page 1 without appending.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class StartLoadingCoroutine(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        viewModel.mutableState.update { state ->
            state.copy(loading = true, loadingMore = false, error = null, page = 1)
        }
        viewModel.fetchPage(page = 1, append = false)
    }
}
