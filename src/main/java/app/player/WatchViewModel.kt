package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevo.tvbox.data.local.WatchEntry
import app.animation.disappearing.VideoListRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.Episode
import repository.VideoRepository
import app.cache.WatchRepository
import util.EpisodeFinder

class WatchViewModel(val videoSlug: String, val title: String, val category: String, val store: VideoListRepository, val repository: WatchRepository, val videoRepository: VideoRepository) :
    ViewModel() {

    /**
     * Positional arguments must follow PlayerUiState's constructor order; only videoSlug comes
     * from this view model.
     */
    val mutableState = MutableStateFlow(PlayerUiState(true, null, false, "", 0L, videoSlug, "", "", emptyList(), "", null, "", false, 0L, 0L, false))

    val state: StateFlow<PlayerUiState> = mutableState.asStateFlow()

    init {
        // Loads once at construction with forceRefresh set.
        reload(forceRefresh = true)
    }

    fun reload(forceRefresh: Boolean) {
        viewModelScope.launch { loadVideo(forceRefresh, this@WatchViewModel) }
    }

    fun selectCurrentSource(): Episode? {
        val value = mutableState.value
        // Returns null with no refresh started when serverId matches no server or the episode
        // title is not found on it.
        val server = value.hlsServers.firstOrNull { it.id == value.serverId } ?: return null
        val episode = EpisodeFinder.findEpisode(server, value.currentEpisode?.episodeTitle.orEmpty())
            ?: return null
        // The refresh runs asynchronously, so the episode is returned before it completes.
        viewModelScope.launch { refreshPlayback(this@WatchViewModel, episode) }
        return episode
    }

    fun updateProgress(currentPositionMs: Long, durationMs: Long) {
        val current = mutableState.value
        val episode = current.currentEpisode ?: return
        // Zero or negative durations are ignored, so neither state nor history changes.
        if (durationMs <= 0) return
        // Retries if another writer changed state in between, so only durationMs is replaced and
        // concurrent changes survive.
        do { val value = mutableState.value } while (!mutableState.compareAndSet(value, value.copy(durationMs = durationMs)))
        viewModelScope.launch {
            // Uses the snapshot read before the duration update, so the entry reflects state at
            // call time.
            repository.saveHistoryEntry(
                WatchEntry(
                    videoId = current.videoId,
                    videoSlug = current.videoSlug,
                    videoTitle = current.title,
                    videoThumb = current.videoThumb,
                    serverId = current.serverId,
                    episodeTitle = episode.episodeTitle,
                    episodeTargetId = episode.episodeId,
                    positionMs = currentPositionMs,
                    durationMs = durationMs,
                    updatedAt = System.currentTimeMillis(),
                    videoLandscapeThumb = current.videoLandscapeThumb,
                ),
            )
        }
    }
}
