/*
 * Holds both library lists and the number of 20-entry pages shown for each; page counts and slices
 * are derived on each call.
 */
package app.watch

import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry

// Pages are loaded cumulatively, 20 entries per page.
data class LibraryUiState(
    val history: List<WatchEntry> = emptyList(),
    val watchLater: List<WatchLaterEntry> = emptyList(),
    val historyPage: Int = 1,
    val laterPage: Int = 1,
) {
    /**
     * An empty list still counts as one page. For example, 45 entries give ceil(45/20) = 3 pages,
     * and page 2 shows the first 40.
     */
    fun historyPageCount(): Int =
        if (history.isEmpty()) 1 else Math.ceil(history.size.toDouble() / 20).toInt()

    fun laterPageCount(): Int =
        if (watchLater.isEmpty()) 1 else Math.ceil(watchLater.size.toDouble() / 20).toInt()

    fun currentHistoryItems(): List<WatchEntry> =
        history.take(historyPage * 20)

    fun currentLaterItems(): List<WatchLaterEntry> =
        watchLater.take(laterPage * 20)
}
