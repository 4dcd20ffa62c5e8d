package app.detail

import android.content.Context
import android.support.v4.media.session.h_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.DownloadRepository
import app.cache.WatchRepository
import app.episodes.EpisodeFinder
import app.hls.download.HlsDownloader
import app.meta.Episode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cache.DownloadEntry

/**
 * Every change to uiState goes through update, which retries on conflict, so the three collectors
 * started in init don't overwrite each other's fields.
 */
class DetailViewModel(
    slug: String,
    val settings: VideoListRepository,
    val repository: WatchRepository,
    val dataSource: DownloadRepository,
    val downloadManager: HlsDownloader,
    val context: Context
) : ViewModel() {
    val slug: String = slug

    val uiState = MutableStateFlow(DetailUiState())
    val uiStateFlow: StateFlow<DetailUiState> = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            LoadDetailContinuation(this@DetailViewModel).run()
        }

        // True when any entry in downloadsFlow has status "completed"; the list is not filtered by
        // slug here.
        viewModelScope.launch {
            dataSource.downloadsFlow.collect { downloads ->
                uiState.update { it.copy(isSeriesDownloadComplete = downloads.any { it.status == "completed" }) }
            }
        }

        viewModelScope.launch {
            downloadManager.progressFlow.collect { progress ->
                uiState.update { it.copy(downloadProgress = progress) }
            }
        }
    }

    /**
     * Prefers the first episode of the selected server group. Falls back to EpisodeFinder when no
     * group is selected or the group has no episodes.
     */
    fun resolveCurrentEpisode(): Episode? {
        val group = uiState.value.selectedServer()
        if (group != null) {
            val first = group.episodes.firstOrNull()
            if (first != null) {
                return first
            }
        }
        return EpisodeFinder.findSelected(uiState.value.hlsServers)?.second
    }

    fun downloadEpisode(episode: Episode) {
        val video = uiState.value.video ?: return
        // Only one download runs at a time, so a request made while the manager's job is active is
        // dropped silently.
        if (downloadManager.job?.isActive == true) return
        // Cleared before starting, so the completed flag stays off until downloadsFlow reports a
        // completed entry again.
        uiState.update { it.copy(isSeriesDownloadComplete = false) }

        // A new entry starts as pending with zero segments and bytes, no local path and
        // completedAt 0.
        val entry = DownloadEntry(
            movieId = video.id,
            slug = video.slug,
            episodeSlug = episode.episodeSlug,
            episodeName = episode.episodeName,
            movieTitle = video.title,
            moviePoster = h_2.B(video.poster.ifBlank { video.thumb }),
            movieLandscape = h_2.B(video.thumb),
            serverId = episode.serverId,
            serverName = episode.serverName,
            videoUrl = episode.localPath,
            localPath = "",
            status = "pending",
            downloadedSegments = 0,
            downloadedBytes = 0,
            errorMessage = "",
            createdAt = System.currentTimeMillis(),
            completedAt = 0L
        )
        downloadManager.startDownload(entry)
    }

    /**
     * Closing search also clears its query. Opening it leaves the query untouched.
     */
    fun toggleSearch() {
        uiState.update {
            if (it.episodeSearchActive) it.copy(
                episodeSearchActive = false,
                episodeSearchQuery = ""
            ) else it.copy(episodeSearchActive = true)
        }
    }
}
