/*
 * Switches playback to another episode of the loaded video without fetching details again. It
 * looks up saved progress and the offline item for that episode, and plays a completed local file
 * if there is one, otherwise the hlsUrl. It replaces only the episode-related state fields.
 */
package app.player

import kotlinx.coroutines.flow.update
import app.model.Episode

internal suspend fun WatchViewModel.refreshPlaybackCoroutine(episode: Episode) {
    val savedProgress = repository.findWatchEntry(videoId, episode.episodeSlug)
    val offlineItem = adController.findItem(videoId, episode.episodeSlug)
    // A finished download with a local file is played instead of the stream
    val playableOffline = offlineItem?.let {
        it.status == "completed" && it.localPath.isNotBlank()
    } == true
    val playUrl = if (offlineItem != null && playableOffline) offlineItem.localPath else episode.hlsUrl
    mutableState.update {
        it.copy(
            currentEpisode = episode,
            playUrl = playUrl,
            viewPosted = false,
            resumePositionMs = savedProgress?.positionMs ?: 0L,
            durationMs = savedProgress?.durationMs ?: 0L,
            isPlayingOffline = playableOffline
        )
    }
}
