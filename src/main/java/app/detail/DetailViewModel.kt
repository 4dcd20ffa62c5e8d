/*
 * Holds the detail screen's state in one MutableStateFlow, and every action shown here changes it
 * through update with copy, so each change swaps in a whole new DetailUiState. Construction
 * launches loadDetail plus two long-lived collectors: one on the repository's download entries and
 * one on the downloader's progress, each feeding a DetailCollector. Watch-later toggling and
 * watch-state reloading are handed to WatchLaterToggler and WatchStateLoader, which read and write
 * uiState directly. Downloads start only through downloadEpisode, which builds a pending
 * DownloadEntry and passes it to the HlsDownloader.
 */
package app.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.DownloadRepository
import app.cache.WatchRepository
import app.util.EpisodeFinder
import app.hls.download.HlsDownloader
import app.model.Episode
import com.velbevo.tvbox.data.dto.resolveImageUrl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cache.DownloadEntry

class DetailViewModel(
    val videoId: String,
    val repository: VideoListRepository,
    val watchRepository: WatchRepository,
    val downloadRepository: DownloadRepository,
    val downloadManager: HlsDownloader,
    val appContext: Context
) : ViewModel() {
    /**
     * slug is the same string as videoId, and WatchStateLoader uses it as the watch repository
     * lookup key.
     */
    val slug: String = videoId

    val uiState = MutableStateFlow(DetailUiState())
    val uiStateFlow: StateFlow<DetailUiState> = uiState.asStateFlow()
    /**
     * state and _uiState are getters over the same two flows, so a caller sees the same values
     * whichever name it uses.
     */
    val state get() = uiStateFlow
    internal val _uiState get() = uiState

    init {
        viewModelScope.launch {
            loadDetail()
        }

        // This video's download entries, and the live progress of the running download.
        viewModelScope.launch {
            downloadRepository.downloadsFlow.collect(DetailCollector(this@DetailViewModel, 0))
        }

        // A separate launch is needed because the collect above suspends until its flow completes.
        // Placed in the same coroutine, this second collect would not start until then.
        viewModelScope.launch {
            downloadManager.progressFlow.collect(DetailCollector(this@DetailViewModel, 1))
        }
    }

    /**
     * Prefers the first episode of the selected server. If no server is selected, or it has no
     * episodes, it falls back to the second element of the pair EpisodeFinder.findFallback returns
     * over all hlsServers, or null when that is null.
     */
    fun resolveCurrentEpisode(): Episode? {
        val group = uiState.value.selectedServer()
        if (group != null) {
            val first = group.episodes.firstOrNull()
            if (first != null) {
                return first
            }
        }
        return EpisodeFinder.findFallback(uiState.value.hlsServers)?.second
    }

    fun downloadEpisode(episode: Episode) {
        val video = uiState.value.video ?: return
        // Only one download runs at a time: while the downloader's job is active, the request is
        // dropped rather than queued.
        if (downloadManager.job?.isActive == true) return

        // The entry starts as pending, with zero progress and size and an empty localPath. thumb
        // prefers the poster and falls back to thumb when the poster is blank, while
        // landscapeThumb always uses thumb.
        val entry = DownloadEntry(
            videoId = video.id,
            videoSlug = video.slug,
            episodeSlug = episode.episodeSlug,
            episodeName = episode.displayName,
            title = video.title,
            thumb = resolveImageUrl(video.poster.ifBlank { video.thumb }),
            landscapeThumb = resolveImageUrl(video.thumb),
            serverId = episode.serverId,
            serverName = episode.serverName,
            linkM3u8 = episode.hlsUrl,
            localPath = "",
            status = "pending",
            progressPercent = 0,
            fileSizeBytes = 0,
            errorMessage = "",
            addedAt = System.currentTimeMillis(),
            completedAt = 0L
        )
        downloadManager.startDownload(entry)
    }

    fun toggleSearch() {
        uiState.update {
            // Closing the search also clears the query, so a reopened search starts empty. Opening
            // leaves the query as it is.
            if (it.episodeSearchActive) it.copy(
                episodeSearchActive = false,
                episodeSearchQuery = ""
            ) else it.copy(episodeSearchActive = true)
        }
    }

    fun firstEpisode(): Episode? = resolveCurrentEpisode()

    fun retry() {
        viewModelScope.launch { loadDetail() }
    }

    /** Back from the player: the resume entry and the episode progress are read again. */
    fun onResume() {
        viewModelScope.launch { WatchStateLoader(this@DetailViewModel).run() }
    }

    /** Stores index, kept within the bounds of hlsServers, and shows that server's episodes. */
    fun selectServer(index: Int) {
        // The index is clamped into the server list, so with 3 servers a request for 5 stores 2
        // and a request for -1 stores 0.
        uiState.update { it.copy(selectedServerIndex = index.coerceIn(0, it.hlsServers.lastIndex), showingEpisodes = true) }
    }

    fun backToServerList() {
        uiState.update { it.copy(showingEpisodes = false) }
    }

    fun toggleEpisodeSort() {
        uiState.update { it.copy(episodeSortAsc = !it.episodeSortAsc) }
    }

    fun updateEpisodeSearch(query: String) {
        uiState.update { it.copy(episodeSearchQuery = query) }
    }

    fun toggleWatchLater() {
        viewModelScope.launch { WatchLaterToggler(this@DetailViewModel).run() }
    }

    /**
     * With several episodes on the selected server the picker opens; a single episode starts
     * downloading unless it is already downloaded. Nothing happens without the free storage
     * loadDetail checked.
     */
    fun onDownloadClick(entry: DownloadEntry?) {
        val state = uiState.value
        val episodes = state.selectedServer()?.episodes.orEmpty()
        if (!state.storageAvailable) return
        // episodes is empty when no server is selected, and then nothing happens because
        // firstOrNull gives null.
        if (episodes.size > 1) {
            uiState.update { it.copy(showEpisodeDownloadPicker = true) }
        } else if (entry?.isCompleted != true) {
            episodes.firstOrNull()?.let { downloadEpisode(it) }
        }
    }

    fun dismissDownloadDialog() {
        uiState.update { it.copy(showEpisodeDownloadPicker = false) }
    }

    fun toggleCastExpanded() {
        uiState.update { it.copy(castExpanded = !it.castExpanded) }
    }

    fun toggleDescriptionExpanded() {
        uiState.update { it.copy(descriptionExpanded = !it.descriptionExpanded) }
    }
}
