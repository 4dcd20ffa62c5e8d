/*
 * Requests the next page of results as a suspend block. It marks the view model's state as loading
 * more with no error, then fetches that page in append mode.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadNextPageCoroutine(
    private val viewModel: SearchViewModel,
    private val state: SearchUiState
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        viewModel.mutableState.update { s -> s.copy(loadingMore = true, error = null) }
        // The page comes from the snapshot given at construction, not the current state, so a
        // snapshot at page 2 fetches page 3.
        viewModel.fetchPage(state.page + 1, append = true)
    }
}
