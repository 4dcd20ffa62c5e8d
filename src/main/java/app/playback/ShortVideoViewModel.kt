package app.playback

import android.support.v4.media.session.h_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.disappearing.VideoListRepository
import app.cache.WatchRepository
import app.episode.EpisodeFinder
import app.model.Episode
import app.model.HlsServer
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Short-video feed. The "single" mode loads one detail by slug in currentSource; any other mode
 * searches by keyword and fills the feed page by page.
 */
class ShortVideoViewModel(
    val initialMode: String,
    val initialSource: String,
    private val settings: VideoListRepository,
    private val watchRepository: WatchRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(
        ShortFeedUiState(loading = true)
    )
    val state: StateFlow<ShortFeedUiState> = mutableState.asStateFlow()

    private var currentMode = initialMode
    private var currentSource = initialSource
    private var isBusy = false
    private var isPaused = false

    init {
        refresh(reset = true)
    }

    fun refresh(reset: Boolean) {
        // The branch uses initialMode, not currentMode, so refresh always follows the mode given
        // at construction.
        if (initialMode == "single") {
            viewModelScope.launch { loadVideoDetail() }
        } else {
            viewModelScope.launch { loadVideoPage(reset) }
        }
    }

    private suspend fun loadVideoDetail() {
        val slug = currentSource
        val detail = VideoRepo.api.detail(slug)
        val videos = detail.videos
        // A null or empty list ends loading with an error and leaves any videos already shown in
        // place.
        if (videos.isNullOrEmpty()) {
            mutableState.update { it.copy(loading = false, error = "未获取到视频详情") }
            return
        }
        val detailVideos = videos
        // A linked set keeps the detail order and collapses repeated slugs; videoStates keeps the
        // last state loaded for a slug.
        val slugSet = linkedSetOf<String>()
        val videoStates = mutableMapOf<String, ShortVideoState>()
        for (video in detailVideos) {
            mutableState.update { it.copy(loading = true, error = null) }
            slugSet += video.slug
            videoStates[video.slug] = loadVideoState(video)
        }
        mutableState.update {
            it.copy(
                loading = false,
                error = null,
                videos = detailVideos,
                videoStates = videoStates,
                currentIndex = 0,
                title = videos.first().title,
                knownVideoSlugs = slugSet
            )
        }
    }

    private suspend fun loadVideoPage(reset: Boolean) {
        // A call made while a page is loading is dropped, not queued. The flag is cleared at the
        // end on both success and failure, because runCatching holds every exception.
        if (isBusy) return
        isBusy = true
        if (reset) {
            mutableState.update { it.copy(loading = true, error = null, videos = emptyList(), videoStates = emptyMap(), currentIndex = 0, knownVideoSlugs = emptySet()) }
        } else {
            mutableState.update { it.copy(loadingMore = true, error = null) }
        }
        runCatching {
            // Keyword fallback order: currentSource, then the stored recommend value, then a fixed
            // default.
            var keyword = currentSource
            if (keyword.isBlank()) {
                keyword = settings.load().first().recommend
            }
            if (keyword.isBlank()) keyword = "热门"
            // The page number is read from settings on every call, not from currentPage.
            val page = settings.load().first().shortPage
            val response = VideoRepo.api.search(keyword, page)
            val videos = response.videos.filter { it.hasPlayback() }
            if (reset && videos.isNotEmpty()) {
                mutableState.update { state -> state.copy(currentIndex = 0, title = videos[0].title) }
            }

            val existingSlugs = if (reset) {
                // The second clear makes existingSlugs empty on reset, so only appends are checked
                // against earlier slugs.
                mutableState.update { it.copy(videos = emptyList(), videoStates = emptyMap(), knownVideoSlugs = emptySet()) }
                mutableState.value.knownVideoSlugs
            } else {
                mutableState.value.knownVideoSlugs
            }
            // Only slugs from earlier pages are checked here, not repeats within this response.
            val appended = videos.filter { it.slug !in existingSlugs }
            // Page 2 of 3 gives true; page 3 of 3 gives false.
            val hasMore = page < response.totalPages

            for (video in appended) {
                mutableState.update { it.copy(loadingMore = true, error = null) }
                // A failed detail becomes an unloaded state with a message, so one bad video does
                // not abort the whole page.
                val videoState = try {
                    loadVideoState(video)
                } catch (e: Throwable) {
                    ShortVideoState(video = video, loaded = false, error = e.message ?: "视频加载失败")
                }
                // Each video is appended as soon as its state is ready, so the feed fills in step
                // by step. The first video appended sets the title and index 0.
                mutableState.update { state ->
                    state.copy(
                        videos = state.videos + video,
                        videoStates = state.videoStates + (video.slug to videoState),
                        knownVideoSlugs = state.knownVideoSlugs + video.slug,
                        currentIndex = if (state.videos.isEmpty()) 0 else state.currentIndex,
                        title = if (state.videos.isEmpty()) video.title else state.title,
                        currentPage = page,
                        hasMore = hasMore,
                        loadingMore = true
                    )
                }
            }
            mutableState.update { it.copy(loading = false, loadingMore = false, error = null, currentPage = page, hasMore = hasMore) }
            Unit
        }.onFailure {
            mutableState.update { state ->
                state.copy(loading = false, loadingMore = false, error = it.message.orEmpty().ifBlank { "短视频加载失败" })
            }
        }
        isBusy = false
    }

    /**
     * Uses the first detail entry, the first hls server and its first stream. It throws if either
     * is missing. playUrl is empty when the finder matches nothing.
     */
    private suspend fun loadVideoState(video: VideoItem): ShortVideoState {
        val detail = VideoRepo.api.detail(video.slug)
        val servers = detail.videos?.get(0)?.servers ?: emptyList()
        val hlsServers = servers.filter { it.type == "hls" }
        if (hlsServers.isEmpty()) {
            throw IllegalStateException("没有可播放的 HLS 服务器")
        }
        val server = hlsServers.first()
        val episode = server.stream.firstOrNull()
            ?: throw IllegalStateException("没有可播放的分集")
        return ShortVideoState(
            video = video,
            hlsServers = hlsServers,
            currentServer = server,
            currentEpisode = episode,
            playUrl = EpisodeFinder.findEpisode(server, episode.title)?.playUrl.orEmpty(),
            resumePositionMs = 0L,
            durationMs = 0L,
            loaded = true
        )
    }

    /**
     * Like resolveEpisode, but on a match it also starts restoring the resume position. It returns
     * null for an unknown slug, no server or no match. An empty title is searched when no episode
     * is set.
     */
    fun selectEpisode(videoSlug: String): Episode? {
        val videoState = mutableState.value.videoStates[videoSlug] ?: return null
        val server = videoState.currentServer ?: return null
        val episode = videoState.currentEpisode
        val episodeTitle = episode?.title ?: ""
        val selected = EpisodeFinder.findEpisode(server, episodeTitle)
        if (selected == null) return null
        restoreResumePosition(videoSlug, server, selected)
        return selected
    }

    fun resolveEpisode(videoSlug: String): Episode? {
        val videoState = mutableState.value.videoStates[videoSlug] ?: return null
        val server = videoState.currentServer ?: return null
        val episode = videoState.currentEpisode
        val episodeTitle = episode?.title ?: ""
        return EpisodeFinder.findEpisode(server, episodeTitle)
    }

    fun restoreResumePosition(videoSlug: String, server: HlsServer, episode: Episode) {
        // This runs asynchronously. If the slug has left the state by then, as after a reset, the
        // update returns the state unchanged.
        viewModelScope.launch {
            val record = watchRepository.findWatchEntry(videoSlug, episode.title)
            mutableState.update { state ->
                val videoState = state.videoStates[videoSlug] ?: return@update state
                val updated = videoState.copy(
                    currentServer = server,
                    currentEpisode = episode,
                    playUrl = episode.playUrl,
                    resumePositionMs = record?.positionMs ?: 0L,
                    durationMs = record?.durationMs ?: 0L
                )
                state.copy(videoStates = state.videoStates + (videoSlug to updated))
            }
        }
    }

    fun savePlaybackProgress(videoSlug: String, position: Long, duration: Long) {
        val videoState = mutableState.value.videoStates[videoSlug] ?: return
        val episode = videoState.currentEpisode ?: return
        // Unknown slugs, missing episodes and durations of zero or less are never saved.
        if (duration <= 0L) return
        // Only save once at least a tenth of the video has been watched
        if (10 * position < duration) return
        // With a 600000 ms duration, saving starts at 60000 ms. The entry uses the videoState read
        // before launch.
        viewModelScope.launch {
            val v = videoState.video
            watchRepository.saveHistoryEntry(
                WatchEntry(
                    id = v.id,
                    slug = videoSlug,
                    title = v.title,
                    poster = h_2.B(v.poster.ifBlank { v.thumb }),
                    sourceName = videoState.currentServer?.name.orEmpty(),
                    episodeTitle = episode.title,
                    episodeSlug = episode.slug,
                    positionMs = position,
                    durationMs = duration,
                    updatedAt = System.currentTimeMillis(),
                    thumbnail = h_2.B(v.thumb),
                    autoPlay = true
                )
            )
        }
    }
}
