/*
 * Handles an action on a search query in one of two ways chosen by kind: kind 0 runs a search for
 * it, and any other kind removes it from the search history.
 */
package app.search

import kotlinx.coroutines.flow.update

class SearchQueryAction(
    private val viewModel: SearchViewModel,
    private val query: String,
    private val kind: Int
) : () -> Unit
{
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.mutableState.update { state -> state.copy(query = query) }
                viewModel.search()
            }
            else -> {
                val history = viewModel.mutableState.value.searchHistory.toMutableList()
                // remove drops only the first match. A query not in the list leaves the history
                // unchanged, yet the list is still written back.
                history.remove(query)
                viewModel.mutableState.update { state -> state.copy(searchHistory = history) }
                // History is saved as one newline-joined string, so [a, b] becomes "a\nb". With
                // null prefs the save is skipped, but the state still changes.
                viewModel.prefs?.edit()?.putString("recent_queries", history.joinToString("\n"))?.apply()
            }
        }
    }
}
