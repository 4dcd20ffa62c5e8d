package app.player

import ads.preload.NetworkErrors
import android.support.v4.media.session.h_2
import kotlinx.coroutines.flow.update
import util.EpisodeFinder

/**
 * With showLoading false the current screen stays visible while reloading. Failures are written
 * into the state instead of being thrown.
 */
internal suspend fun WatchViewModel.loadVideoCoroutine(showLoading: Boolean) {
    if (showLoading) {
        mutableState.update { it.copy(loading = true, error = null) }
    }
    runCatching {
        val (detail, servers) = store.fetchRemote(videoId)
        val video = detail.video ?: error("Không tìm thấy phim")
        // An unknown serverId falls back to the first server. An empty server list ends in the
        // error branch.
        val server = servers.firstOrNull { it.id == serverId } ?: servers.firstOrNull() ?: error("Không có server HLS")
        // If episodeSlug matches nothing, the server's first episode is played.
        val episode = EpisodeFinder.findEpisode(server, episodeSlug) ?: server.episodes.firstOrNull() ?: error("Không có tập HLS")
        val savedProgress = repository.findWatchEntry(videoId, episode.slug)
        val offlineItem = adController.findItem(videoId, episode.slug)
        // A finished download with a local file is played instead of the stream
        val playableOffline = offlineItem?.let { item ->
            item.status == "completed" && item.localPath.isNotBlank()
        } == true
        val playUrl = if (offlineItem != null && playableOffline) offlineItem.localPath else episode.url
        mutableState.update {
            it.copy(
                loading = false,
                error = null,
                title = video.title,
                videoId = video.id,
                videoThumb = h_2.B(video.poster.ifBlank { video.thumb }),
                videoLandscapeThumb = h_2.B(video.thumb),
                hlsServers = servers,
                serverId = server.id,
                currentEpisode = episode,
                playUrl = playUrl,
                viewPosted = false,
                resumePositionMs = savedProgress?.positionMs ?: 0L,
                durationMs = savedProgress?.durationMs ?: 0L,
                isPlayingOffline = playableOffline
            )
        }
    }.onFailure { throwable ->
        mutableState.update {
            // Only the loading and error fields change here, so any previously loaded video fields
            // are kept.
            it.copy(
                loading = false,
                error = NetworkErrors.messageOr(throwable, "Lỗi phát video"),
                networkError = NetworkErrors.isRetryable(throwable)
            )
        }
    }
}
