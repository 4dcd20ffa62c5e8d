/*
 * Holds the download list, the page reached and storage byte figures; pages hold 20 entries each.
 */
package app.downloads

import app.cache.DownloadEntry

data class DownloadUiState(
    val downloads: List<DownloadEntry>,
    val page: Int,
    val totalBytes: Long,
    val usedBytes: Long,
    val availableBytes: Long,
    val downloadsDirBytes: Long,
) {
    fun pageCount(): Int {
        if (downloads.isEmpty()) {
            return 1
        }
        // Rounds up, so 41 entries give ceil(2.05) = 3 pages.
        return Math.ceil(downloads.size.toDouble() / 20.0).toInt()
    }

    fun currentPageItems(): List<DownloadEntry> {
        // Pages add up rather than slide: page 2 shows the first 40 entries.
        return downloads.take(page * 20)
    }
}
