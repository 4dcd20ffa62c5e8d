/*
 * Fetches three lists in parallel, builds the row list and publishes it in one state change. The
 * fetchTopRow result becomes the first row only when it is non-empty, followed by the loaded rows.
 * The fetchLatestRow result becomes the featured list, and the banner index resets to 0.
 */
package app.home

import com.velbevo.tvbox.data.dto.HomeRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadHomeRows(viewModel: HomeViewModel) {
    val rowsDeferred = async { fetchFeaturedList(viewModel) }
    val featuredDeferred = async { fetchLatestRow(viewModel) }
    val latestDeferred = async { fetchTopRow(viewModel) }

    val rows = rowsDeferred.await()
    val featured = featuredDeferred.await()
    val latest = latestDeferred.await()

    val merged = buildList<HomeRow> {
        if (latest.isNotEmpty()) {
            add(
                HomeRow(
                    title = "Phim mới",
                    videos = latest,
                    taxonomyType = "sort",
                    taxonomySlug = "latest"
                )
            )
        }
        addAll(rows)
    }

    // Set before publishing; a failure in any fetch throws from await first, leaving it false.
    viewModel.loaded = true
    while (true) {
        val current = viewModel.uiState.value
        if (viewModel.uiState.compareAndSet(
                current,
                current.copy(
                    loading = false,
                    rows = merged,
                    featured = featured,
                    selectedFeaturedIndex = 0
                )
            )
        ) {
            break
        }
    }
}
