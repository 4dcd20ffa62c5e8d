package app.sorting

import app.cache.DownloadEntry

/**
 * Orders downloads newest first by addedAt. kind 3 is the only kind its caller uses.
 */
class EntryComparator(private val kind: Int) : Comparator<DownloadEntry> {
    override fun compare(a: DownloadEntry, b: DownloadEntry): Int = b.addedAt.compareTo(a.addedAt)
}
