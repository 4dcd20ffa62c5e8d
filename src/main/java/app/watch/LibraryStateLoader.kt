/*
 * Copies the repository's history and watch-later flows into the view model's state as a new
 * LibraryUiState, with both pages reset to 1, each time either list emits.
 */
package app.watch

import kotlinx.coroutines.flow.combine

internal suspend fun loadLibraryState(viewModel: DetailViewModel) {
    val repository = viewModel.repository
    val historyFlow = repository.watchHistoryFlow
    val laterFlow = repository.watchLaterFlow
    val combined = combine(historyFlow, laterFlow) { history, watchLater ->
        LibraryUiState(history = history, watchLater = watchLater)
    }
    combined.collect { viewModel.mutableState.value = it }
}
