/*
 * Applies flow emissions to the view model's state. Mode 0 sorts the received list, replaces the
 * whole list and clamps the page. Any other mode swaps in one entry matched by video and episode
 * slug. Both branches loop on compareAndSet, rereading state whenever another writer got in first.
 */
package app.downloads

import app.cache.DownloadEntry
import app.sorting.EntryComparator
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 receives the whole download list, any other mode receives a single updated entry.
class UiStateCollector(
    private val viewModel: DownloadsViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(receivedData: Any?) {
        when (mode) {
            0 -> {
                val sorted = (receivedData as List<DownloadEntry>)
                    .sortedWith(EntryComparator(3))
                do {
                    val current = viewModel.state.value
                    // Page count comes from the new list: page 4 with 25 entries left clamps to
                    // page 2.
                    val pageCount = current.copy(downloads = sorted).pageCount().coerceAtLeast(1)
                    val newState = current.copy(
                        downloads = sorted,
                        page = current.page.coerceIn(1, pageCount),
                    )
                } while (!viewModel.state.compareAndSet(current, newState))
            }

            else -> {
                // A null entry leaves state untouched.
                val response = receivedData as DownloadEntry? ?: return
                do {
                    val current = viewModel.state.value
                    // An entry absent from the list is not added; order is kept.
                    val newState = current.copy(
                        downloads = current.downloads.map { existing ->
                            if (
                                existing.videoSlug == response.videoSlug &&
                                existing.episodeSlug == response.episodeSlug
                            ) {
                                response
                            } else {
                                existing
                            }
                        },
                    )
                } while (!viewModel.state.compareAndSet(current, newState))
            }
        }
    }
}
