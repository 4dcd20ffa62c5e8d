/*
 * Loads a video's details and HLS servers, picks what to play, and writes either the result or a
 * failure into mutableState. The requested serverId and episodeSlug are tried first, and each
 * falls back to the first entry in its list. An empty list throws, which lands in the failure
 * branch. The play URL is the local file of a completed offline item with a non-blank path,
 * otherwise the episode's hlsUrl.
 */
package app.player

import ads.preload.NetworkErrors
import app.remote.VideoDetailLoader
import com.velbevo.tvbox.data.dto.resolveImageUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import app.util.EpisodeFinder

internal suspend fun WatchViewModel.loadVideoCoroutine(showLoading: Boolean) {
    // When showLoading is false, the previous state stays on screen during the load, and the old
    // error is not cleared until the load ends.
    if (showLoading) {
        mutableState.update { it.copy(loading = true, error = null) }
    }
    runCatching {
        val (detail, servers) = VideoDetailLoader(store, videoId).load()
        val video = detail.video ?: error("Không tìm thấy phim")
        val server = servers.firstOrNull { it.serverId == serverId } ?: servers.firstOrNull() ?: error("Không có server HLS")
        val episode = EpisodeFinder.findEpisode(server, episodeSlug) ?: server.episodes.firstOrNull() ?: error("Không có tập HLS")
        val savedProgress = repository.findWatchEntry(videoId, episode.episodeSlug)
        val offlineItem = adController.findItem(videoId, episode.episodeSlug)
        // A finished download with a local file is played instead of the stream
        val playableOffline = offlineItem?.let { item ->
            item.status == "completed" && item.localPath.isNotBlank()
        } == true
        val playUrl = if (offlineItem != null && playableOffline) offlineItem.localPath else episode.hlsUrl
        // viewPosted goes back to false, the flag postViewCoroutine sets. With no saved progress,
        // both the resume position and the duration start at 0.
        mutableState.update {
            it.copy(
                loading = false,
                error = null,
                title = video.title,
                videoId = video.id,
                videoThumb = resolveImageUrl(video.poster.ifBlank { video.thumb }),
                videoLandscapeThumb = resolveImageUrl(video.thumb),
                hlsServers = servers,
                serverId = server.serverId,
                currentEpisode = episode,
                playUrl = playUrl,
                viewPosted = false,
                resumePositionMs = savedProgress?.positionMs ?: 0L,
                durationMs = savedProgress?.durationMs ?: 0L,
                isPlayingOffline = playableOffline
            )
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        // Cancellation was rethrown just above, so only real failures get here and are shown as a
        // playback error with a retryable flag.
        mutableState.update {
            it.copy(
                loading = false,
                error = NetworkErrors.messageOr(throwable, "Lỗi phát video"),
                networkError = NetworkErrors.isRetryable(throwable)
            )
        }
    }
}
