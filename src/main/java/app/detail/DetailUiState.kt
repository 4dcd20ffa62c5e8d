/*
 * Holds the immutable state of the detail screen and derives the episode list shown for a server.
 * The getters below only re-expose fields under other names, and filterEpisodes combines sorting,
 * direction and search into one list.
 */
package app.detail

import app.cache.DownloadEntry
import app.model.Episode
import app.model.HlsServer
import app.sort.NumberComparator
import com.velbevo.tvbox.data.dto.VideoDetail
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry

data class DetailUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val networkError: Boolean = false,
    val video: VideoDetail? = null,
    val hlsServers: List<HlsServer> = emptyList(),
    val selectedServerIndex: Int = 0,
    val related: List<VideoItem> = emptyList(),
    val relatedParts: List<VideoItem> = emptyList(),
    val episodesExpanded: Boolean = false,
    val episodeSortAsc: Boolean = true,
    val watchLater: Boolean = false,
    val continueEntry: WatchEntry? = null,
    val episodeProgressMap: Map<String, WatchEntry> = emptyMap(),
    val castExpanded: Boolean = false,
    val descriptionExpanded: Boolean = false,
    val downloadStatus: Map<String, DownloadEntry> = emptyMap(),
    val showEpisodeDownloadPicker: Boolean = false,
    val storageAvailable: Boolean = false,
    val showingEpisodes: Boolean = false,
    val episodeSearchQuery: String = "",
    val episodeSearchActive: Boolean = false,
) {
    // The names the screen reads.
    val isLoading get() = loading
    val canRetry get() = networkError
    val detail get() = video
    val servers get() = hlsServers
    /**
     * This mirrors showingEpisodes, not selectedServerIndex.
     */
    val serverSelected get() = showingEpisodes
    val relatedVideos get() = related
    /**
     * True when the episode list is shown in descending order.
     */
    val episodesReversed get() = !episodeSortAsc
    val showDownloadDialog get() = showEpisodeDownloadPicker
    val downloads get() = downloadStatus
    val watchEntry get() = continueEntry
    val isInWatchLater get() = watchLater
    val downloadsEnabled get() = storageAvailable
    fun episodesFor(server: HlsServer) = filterEpisodes(server)

    /**
     * Returns null when the index is out of range, e.g. index 0 with no servers.
     */
    fun selectedServer(): HlsServer? =
        hlsServers.getOrNull(selectedServerIndex)

    fun filterEpisodes(server: HlsServer): List<Episode> {
        // Sorting happens before reversing, so descending order is the exact reverse of the
        // ascending one.
        var list = server.episodes.sortedWith(NumberComparator())
        if (!episodeSortAsc) list = list.reversed()
        // A query of only spaces counts as blank and skips filtering.
        if (episodeSearchQuery.isBlank()) return list
        // Matching is a case-insensitive substring test on display name or slug; e.g. the query "
        // Ep 3 " becomes "ep 3".
        val q = episodeSearchQuery.trim().lowercase()
        return list.filter {
            it.displayName.lowercase().contains(q) || it.episodeSlug.lowercase().contains(q)
        }
    }
}
