package app.detail

import app.cache.DownloadEntry
import app.hls.model.Episode
import app.hls.model.HlsServer
import app.sort.NumberComparator
import com.velbevo.tvbox.data.dto.VideoDetail
import com.velbevo.tvbox.data.local.WatchEntry

data class DetailUiState(
    val loading: Boolean,
    val error: String?,
    val networkError: Boolean,
    val video: VideoDetail?,
    val hlsServers: List<HlsServer>,
    val selectedServerIndex: Int,
    val related: List<VideoDetail>,
    val relatedParts: List<VideoDetail>,
    val episodesExpanded: Boolean,
    val episodeSortAsc: Boolean,
    val watchLater: Boolean,
    val continueEntry: WatchEntry?,
    val episodeProgressMap: Map<String, Int>,
    val castExpanded: Boolean,
    val descriptionExpanded: Boolean,
    val downloadStatus: Map<String, DownloadEntry>,
    val showEpisodeDownloadPicker: Boolean,
    val storageAvailable: Boolean,
    val showingEpisodes: Boolean,
    val episodeSearchQuery: String,
    val episodeSearchActive: Boolean,
) {
    /**
     * Null whenever selectedServerIndex is outside hlsServers, including when the server list is
     * empty.
     */
    val selectedServer: HlsServer?
        get() = hlsServers.getOrNull(selectedServerIndex)

    fun filterEpisodes(server: HlsServer): List<Episode> {
        // Sorting comes before reversing, so descending order is the exact reverse of the
        // NumberComparator order. Filtering keeps whichever order was chosen.
        var list = server.episodes.sortedWith(NumberComparator())
        if (!episodeSortAsc) list = list.reversed()
        // An empty or whitespace-only query returns the full sorted list.
        if (episodeSearchQuery.isBlank()) return list
        // Case-insensitive substring match on name or slug. Surrounding spaces in the query are
        // ignored.
        val q = episodeSearchQuery.trim().lowercase()
        return list.filter {
            it.name.lowercase().contains(q) || it.slug.lowercase().contains(q)
        }
    }
}
