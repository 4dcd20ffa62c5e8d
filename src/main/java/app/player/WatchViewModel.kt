/*
 * Keeps the player screen's PlayerUiState in a MutableStateFlow exposed read-only as state, and
 * starts a forced load on construction. Episode navigation finds the server whose serverId matches
 * the state, locates the current episode by slug and launches refreshPlaybackCoroutine for the
 * target. postView and updateProgress read the latest state snapshot and launch work in
 * viewModelScope; updateProgress also writes durationMs back atomically.
 */
package app.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevo.tvbox.data.local.WatchEntry
import app.animation.disappearing.VideoListRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.model.Episode
import app.cache.DownloadRepository
import app.cache.WatchRepository
import app.util.EpisodeFinder

class WatchViewModel(val videoId: String, val serverId: String, val episodeSlug: String, val store: VideoListRepository, val repository: WatchRepository, val adController: DownloadRepository) :
    ViewModel() {

    val mutableState = MutableStateFlow(PlayerUiState(true, null, false, "", 0L, videoId, "", "", emptyList(), "", null, "", false, 0L, 0L, false))

    val state: StateFlow<PlayerUiState> = mutableState.asStateFlow()

    init {
        // Loading starts as soon as the view model is built, with forceRefresh set.
        reload(forceRefresh = true)
    }

    fun reload(forceRefresh: Boolean) {
        viewModelScope.launch { loadVideoCoroutine(forceRefresh) }
    }

    fun selectCurrentSource(): Episode? {
        val value = mutableState.value
        // If no server or no episode matches, the method returns null and launches nothing.
        val server = value.hlsServers.firstOrNull { it.serverId == value.serverId } ?: return null
        val episode = EpisodeFinder.findEpisode(server, value.currentEpisode?.episodeSlug.orEmpty())
            ?: return null
        // The refresh runs asynchronously, so the episode is returned before the playback state
        // has changed.
        viewModelScope.launch { refreshPlaybackCoroutine(episode) }
        return episode
    }

    /** The episode [delta] places from the current one on the current server, or null. */
    private fun neighbourEpisode(delta: Int): Episode? {
        val value = mutableState.value
        val episodes = value.hlsServers.firstOrNull { it.serverId == value.serverId }?.episodes ?: return null
        val index = episodes.indexOfFirst { it.episodeSlug == value.currentEpisode?.episodeSlug }
        // An unknown current slug gives null, and getOrNull covers both ends, e.g. index 2 of 3
        // episodes with delta 1 asks for index 3 and gets null.
        return if (index < 0) null else episodes.getOrNull(index + delta)
    }

    /** The next episode on the current server, or null after the last one; changes nothing. */
    fun nextEpisode(): Episode? = neighbourEpisode(1)

    /** Moves to the previous (-1) or next (1) episode; past either end nothing happens. */
    fun changeEpisode(delta: Int) {
        val episode = neighbourEpisode(delta) ?: return
        viewModelScope.launch { refreshPlaybackCoroutine(episode) }
    }

    /** Makes the episode queued by the auto-next countdown the current one. */
    fun selectNextEpisode() = changeEpisode(1)

    fun refreshAndRetry() = reload(forceRefresh = true)

    private var viewJob: Job? = null

    /** Posts one view per episode; a running post or viewPosted keeps later READY states from posting again. */
    fun postView() {
        val value = mutableState.value
        // Skips when a view is already posted, when videoId is not positive, or while an earlier
        // post is still running.
        if (value.viewPosted || value.videoId <= 0L || viewJob?.isActive == true) return
        viewJob = viewModelScope.launch { postViewCoroutine(value.videoId) }
    }

    fun updateProgress(currentPositionMs: Long, durationMs: Long) {
        val current = mutableState.value
        val episode = current.currentEpisode ?: return
        // A zero or negative duration skips both the state update and the history save.
        if (durationMs <= 0) return
        // Retries compareAndSet until durationMs lands on the latest state, so concurrent updates
        // to other fields are not lost.
        do { val value = mutableState.value } while (!mutableState.compareAndSet(value, value.copy(durationMs = durationMs)))
        viewModelScope.launch {
            // The entry uses the snapshot taken at the start of the call, not any state changed in
            // the meantime.
            repository.saveHistoryEntry(
                WatchEntry(
                    videoId = current.videoId,
                    videoSlug = current.videoSlug,
                    title = current.title,
                    thumb = current.videoThumb,
                    serverId = current.serverId,
                    episodeSlug = episode.episodeSlug,
                    episodeName = episode.displayName,
                    positionMs = currentPositionMs,
                    durationMs = durationMs,
                    updatedAt = System.currentTimeMillis(),
                    landscapeThumb = current.videoLandscapeThumb,
                ),
            )
        }
    }
}
