/*
 * Applies download-entry emissions to the detail screen's state, keeping only entries for the
 * current video. Mode 0 expects a list and replaces the whole status map; any other mode expects a
 * single nullable entry and merges it in.
 */
package app.detail

import app.cache.DownloadEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DetailCollector(
    private val viewModel: DetailViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = when (mode) {
        0 -> {
            val entries = (value as List<DownloadEntry>)
                .filter { it.videoSlug == viewModel.videoId }
            viewModel._uiState.update {
                it.copy(downloadStatus = entries.associateBy { e -> e.episodeSlug })
            }
        }

        else -> {
            val de = value as DownloadEntry?
            if (de != null && de.videoSlug == viewModel.videoId) {
                viewModel._uiState.update {
                    // Copying leaves the previous state's map untouched.
                    val map = it.downloadStatus.toMutableMap()
                    map[de.episodeSlug] = de
                    it.copy(downloadStatus = map)
                }
            }
            Unit
        }
    }
}
