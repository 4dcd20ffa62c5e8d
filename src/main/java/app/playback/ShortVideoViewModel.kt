/*
 * Keeps the whole screen state in one ShortFeedUiState flow. The loader actions run in
 * viewModelScope and receive this view model so they can read and update it. Loading starts at
 * construction. After that, the screen reports the visible page, requests per-video playback
 * state, reports starts and progress, and applies episode choices. Per-video playback lives in
 * videoStates, keyed by slug. The episode and progress methods act only on slugs already present
 * there.
 */
package app.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.WatchRepository
import app.util.EpisodeFinder
import app.model.Episode
import app.model.HlsServer
import com.velbevo.tvbox.data.dto.resolveImageUrl
import com.velbevo.tvbox.data.local.WatchEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Short-video feed. The "single" mode loads one detail by slug in currentSource; any other mode
 * loads a category's videos and fills the feed page by page.
 */
class ShortVideoViewModel(
    val initialMode: String,
    val initialSource: String,
    val settings: VideoListRepository,
    val watchRepository: WatchRepository
) : ViewModel() {
    /**
     * Every change goes through update or copy on this flow, so collectors of state always see a
     * whole new snapshot; it starts in loading.
     */
    val _uiState = MutableStateFlow(
        ShortFeedUiState(loading = true)
    )
    val state: StateFlow<ShortFeedUiState> = _uiState.asStateFlow()

    var currentMode = initialMode
    var currentSource = initialSource
    var isBusy = false
    var isPaused = false

    init {
        // The first load starts as soon as the view model exists, with reset true so it begins
        // from the first page.
        refresh(reset = true)
    }

    fun refresh(reset: Boolean) {
        // The branch reads initialMode, so reassigning currentMode does not change which loader
        // runs.
        if (initialMode == "single") {
            viewModelScope.launch { LoadVideoDetail(this@ShortVideoViewModel)() }
        } else {
            viewModelScope.launch { LoadVideoPage(this@ShortVideoViewModel, reset)() }
        }
    }

    /** Retry after an error: reloads from the first page. */
    fun retry() = refresh(true)

    /** The next page, while the feed has more and none is loading. */
    fun loadMore() {
        // Both flags come from the same snapshot; a page load already running blocks another,
        // while retry is not guarded this way.
        if (_uiState.value.hasMore && !_uiState.value.loadingMore) refresh(false)
    }

    fun onPageChanged(index: Int) = _uiState.update { it.copy(currentIndex = index) }

    /** Resolves the playback state of a feed video once; a failed one is resolved again. */
    fun loadPlayback(slug: String) {
        val videoState = _uiState.value.videoStates[slug]
        // An entry that resolved without error is kept; an errored one falls through and is
        // resolved again.
        if (videoState != null && videoState.error == null) return
        val video = _uiState.value.videos.firstOrNull { it.slug == slug } ?: return
        viewModelScope.launch { ResolveWatchProgress(this@ShortVideoViewModel, slug, video)() }
    }

    /**
     * Jobs keyed by slug; entries are only overwritten, and a finished job no longer blocks
     * because only isActive is checked.
     */
    private val viewPosts = mutableMapOf<String, Job>()

    /** Posts one view per short, once its playback state is known and not while one is on its way. */
    fun onEpisodeStarted(slug: String) {
        val videoState = _uiState.value.videoStates[slug] ?: return
        val videoId = videoState.video.id
        // A slug is skipped once it is in viewPostedSlugs, while its post is still running, or
        // when its id is 0 or negative.
        if (slug in _uiState.value.viewPostedSlugs || viewPosts[slug]?.isActive == true || videoId <= 0L) return
        viewPosts[slug] = viewModelScope.launch { MarkViewPosted(this@ShortVideoViewModel, videoId, slug)() }
    }

    /** Applies the server and episode chosen on the detail screen to the short [videoSlug]. */
    fun selectEpisode(serverId: String, episodeSlug: String, videoSlug: String) {
        val videoState = _uiState.value.videoStates[videoSlug] ?: return
        val server = videoState.hlsServers.firstOrNull { it.serverId == serverId } ?: return
        // An episode slug that is not found falls back to the server's first episode.
        val episode = EpisodeFinder.findEpisode(server, episodeSlug) ?: server.episodes.first()
        restoreResumePosition(videoSlug, server, episode)
    }

    /**
     * Re-selects the current episode by its slug on the current server and returns it, or returns
     * null without touching state when no match is found.
     */
    fun selectEpisode(videoSlug: String): Episode? {
        val videoState = _uiState.value.videoStates[videoSlug] ?: return null
        val server = videoState.currentServer ?: return null
        val episode = videoState.currentEpisode
        val episodeTitle = episode?.episodeSlug ?: ""
        val selected = EpisodeFinder.findEpisode(server, episodeTitle)
        if (selected == null) return null
        restoreResumePosition(videoSlug, server, selected)
        return selected
    }

    /**
     * The same lookup as the overload above, but it never changes state.
     */
    fun resolveEpisode(videoSlug: String): Episode? {
        val videoState = _uiState.value.videoStates[videoSlug] ?: return null
        val server = videoState.currentServer ?: return null
        val episode = videoState.currentEpisode
        val episodeTitle = episode?.episodeSlug ?: ""
        return EpisodeFinder.findEpisode(server, episodeTitle)
    }

    fun restoreResumePosition(videoSlug: String, server: HlsServer, episode: Episode) {
        viewModelScope.launch {
            // Runs before the update; with no saved entry, position and duration both become 0.
            val record = watchRepository.findWatchEntry(videoSlug, episode.episodeSlug)
            _uiState.update { state ->
                val videoState = state.videoStates[videoSlug] ?: return@update state
                val updated = videoState.copy(
                    currentServer = server,
                    currentEpisode = episode,
                    playUrl = episode.hlsUrl,
                    resumePositionMs = record?.positionMs ?: 0L,
                    durationMs = record?.durationMs ?: 0L
                )
                state.copy(videoStates = state.videoStates + (videoSlug to updated))
            }
        }
    }

    fun savePlaybackProgress(videoSlug: String, position: Long, duration: Long) {
        val videoState = _uiState.value.videoStates[videoSlug] ?: return
        val episode = videoState.currentEpisode ?: return
        // A duration of zero or less gives no basis for the ratio, so nothing is saved.
        if (duration <= 0L) return
        // Only save once at least a tenth of the video has been watched
        if (10 * position < duration) return
        viewModelScope.launch {
            // Uses the snapshot captured at call time, not the state when the coroutine runs.
            val v = videoState.video
            watchRepository.saveHistoryEntry(
                WatchEntry(
                    videoId = v.id,
                    videoSlug = videoSlug,
                    title = v.title,
                    thumb = resolveImageUrl(v.poster.ifBlank { v.thumb }),
                    serverId = videoState.currentServer?.serverId.orEmpty(),
                    episodeName = episode.displayName,
                    episodeSlug = episode.episodeSlug,
                    positionMs = position,
                    durationMs = duration,
                    updatedAt = System.currentTimeMillis(),
                    landscapeThumb = resolveImageUrl(v.thumb),
                    isShort = true
                )
            )
        }
    }
}
