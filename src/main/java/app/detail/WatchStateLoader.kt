/*
 * Reloads the latest watch entry and the per-episode progress for the view model's slug, then
 * writes both into the UI state in one update.
 */
package app.detail

import kotlinx.coroutines.flow.update

class WatchStateLoader(private val viewModel: DetailViewModel) {
    suspend fun run() {
        val lastWatch = viewModel.watchRepository.latestWatchEntry(viewModel.slug)
        val episodeMap = viewModel.watchRepository.getEpisodeMap(viewModel.slug)

        viewModel.uiState.update {
            it.copy(
                continueEntry = lastWatch,
                episodeProgressMap = episodeMap
            )
        }
    }
}
