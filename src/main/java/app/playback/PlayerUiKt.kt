/*
 * Builds a remote-controlled, full-screen vertical feed of short videos that all play through one
 * shared ExoPlayer. showPlayerScreen creates and releases that player, collects the view model's
 * state and picks a loading, error, empty or pager view. showPlayerContent keeps the per-screen
 * state (current slug, polled position, countdowns, pending page, pending episode, active ad) and
 * sends remote key presses through one chain of modes ordered by priority. Media is started from
 * several places that reuse the same player: the playUrl effect, the ad branch, switchEpisode for
 * page changes and startPendingPlayback for episode changes. The player's repeat-transition
 * callback is the end-of-media signal that either ends an ad or proposes the next episode.
 */
@file:JvmName("PlayerUiKt")

package app.playback

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.velbevo.tvbox.data.dto.VideoAd
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.episodeBadge
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import com.velbevo.tvbox.data.dto.posterImageUrl
import app.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.tv.ui.theme.AppColors
import app.tv.ui.ConnectionErrorScreen as ErrorView
import app.tv.ui.SplashScreen as LoadingView
import app.tv.ui.NetworkImage as PosterImage
import app.nav.FilterMenu as TimeFormat
import ads.preload.AdMediaCache
import kotlin.random.Random
import java.util.Locale

/**
 * Offered speeds in display order. showSpeedSelector finds a speed's focus slot by its index here,
 * so a speed missing from this list falls back to the first entry, 0.5x.
 */
val playbackSpeeds = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

/** One remote-key hint: the key in a small circle followed by what it does. */
@Composable
fun showTitleAndSubtitle(
    title: String,
    subtitle: String
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping to CircleShape before the background makes the rectangular fill draw as a
        // circle behind the key label.
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(CircleShape)
                .background(AppColors.TextSecondary.copy(alpha = 0.25f), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                color = AppColors.TextPrimary.copy(alpha = 0.9f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Text(
            text = subtitle,
            color = AppColors.TextSecondary.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Card shown while the next-episode countdown runs. The caller passes the ticking countdown as
 * seconds, so the text updates each second, and a long title is cut to one line with an ellipsis.
 */
@Composable
fun showNextEpisodeHint(
    title: String,
    seconds: Int,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.8f), RectangleShape)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "Tiếp theo: $title",
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = "Tự động chuyển sau ${seconds}s · Bấm OK để xác nhận",
                color = Color.Black.copy(alpha = 0.65f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** Plays the episode waiting in [pendingEpisode] and resets the playback counters. */
fun startPendingPlayback(
    viewModel: ShortVideoViewModel,
    player: ExoPlayer,
    pendingEpisode: MutableState<Episode?>,
    countdown: MutableIntState,
    currentSlug: MutableState<String>,
    playbackStarted: MutableState<Boolean>,
    position: MutableLongState,
    duration: MutableLongState
) {
    // Nothing happens when no episode is pending, so a call made after the pending episode was
    // already taken leaves the player untouched.
    val episode = pendingEpisode.value
    if (episode != null) {
        // The countdown goes to -1 and the pending episode is cleared first. The countdown effect
        // then sees -1 and does not fire again, and the next repeat transition is free to queue a
        // new episode.
        countdown.intValue = -1
        pendingEpisode.value = null

        viewModel.onEpisodeStarted(currentSlug.value)
        // The short's state follows the episode, so its neighbours, the panel and the saved
        // progress are this episode's.
        viewModel._uiState.value.videoStates[currentSlug.value]?.currentServer?.let {
            viewModel.restoreResumePosition(currentSlug.value, it, episode)
        }
        // Repeat-one is set again so that the end of this episode raises a repeat transition. That
        // is how the listener in showPlayerContent notices the end and queues the following
        // episode.
        player.repeatMode = Player.REPEAT_MODE_ONE
        // Player errors, for example from a bad URL, are swallowed here; the counters below are
        // reset either way.
        runCatching {
            player.setMediaItem(MediaItem.fromUri(episode.hlsUrl))
            player.prepare()
            player.play()
        }
        // With playbackStarted false, the resume effect seeks to the position restored above once
        // the new stream reports STATE_READY. Zeroing position and duration hides the progress bar
        // until the one-second poll fills them again.
        playbackStarted.value = false
        position.longValue = 0L
        duration.longValue = 0L
    }
}

/** Moves the pager to the page stored in [pendingPage], starting its stream, and clears the ad. */
fun switchEpisode(
    pagerState: PagerState,
    uiState: ShortFeedUiState,
    videos: List<VideoItem>,
    scope: CoroutineScope,
    pendingPage: MutableIntState,
    player: ExoPlayer,
    currentAd: MutableState<VideoAd?>
) {
    // The pending page is consumed before anything else, so it is used at most once; any later
    // call finds -1 and only clears the ad.
    val idx = pendingPage.intValue
    pendingPage.intValue = -1
    // An out-of-range target, such as -1 or a page past the end, skips both the player switch and
    // the scroll.
    if (idx >= 0 && idx < pagerState.pageCount) {
        val slug = videos.getOrNull(idx)?.slug
        // Only a target whose playback state is already loaded is started here. Otherwise the page
        // change below makes showPlayerContent load that video and start it once its playUrl
        // arrives.
        val episode = uiState.videoStates[slug ?: ""]

        if (episode != null) {
            val url = episode.playUrl
            if (!url.isBlank()) {
                runCatching {
                    // The ad's or previous short's media and video surface are detached before the
                    // target stream is set and prepared.
                    player.stop()
                    player.clearMediaItems()
                    player.clearVideoSurface()
                    player.setMediaItem(MediaItem.fromUri(url))
                    player.prepare()
                    player.play()
                }
            }
        }
        // scrollToPage suspends, so it runs in the given scope. The pager's new current page then
        // drives the per-page effects in showPlayerContent.
        scope.launch {
            pagerState.scrollToPage(idx)
        }
    }
    // The ad is cleared even when no target was valid, which brings back the overlays and progress
    // saving.
    currentAd.value = null
}

/**
 * Screen body for a loaded, non-empty feed. All interaction state lives in the remembered holders
 * below. They are passed by reference into startPendingPlayback, switchEpisode and seekBy, which
 * change them directly. Key presses, timer effects and the player listener write that state, and
 * the overlays in the Box read it to decide what is drawn. A value of -1 marks an idle countdown
 * or no pending page. A non-null currentAd puts the screen in ad mode: every overlay except the ad
 * badge is hidden, and every key except up and down is ignored.
 */
@Composable
fun showPlayerContent(
    source: String,
    pagerState: PagerState,
    videos: List<VideoItem>,
    uiState: ShortFeedUiState,
    player: ExoPlayer,
    viewModel: ShortVideoViewModel,
    focusRequester: FocusRequester,
    onBack: () -> Unit,
    onOpenDetail: (VideoItem) -> Unit
) {
    // The player listener registered below outlives this composition: through these it reads the
    // latest state and list, not the ones it was created with.
    val uiState by rememberUpdatedState(uiState)
    val videos by rememberUpdatedState(videos)
    val scope = rememberCoroutineScope()
    // Slug of the page being played. It is empty until the first page effect runs, and while it is
    // empty progress is not saved.
    val currentSlug = remember { mutableStateOf("") }
    val position = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val playbackStarted = remember { mutableStateOf(false) }
    val isPaused = remember { mutableStateOf(false) }
    val showSpeedMenu = remember { mutableStateOf(false) }
    val speed = remember { mutableStateOf(1.0f) }
    // 0 when no switch is pending, -1 to preview the previous video, 1 for the next one; OK turns
    // it into pendingPage.
    val swipeOffset = remember { mutableStateOf(0) }
    val showTime = remember { mutableStateOf(false) }
    // nextEpisodeCountdown and resumeCountdown use -1 for idle and count seconds down from 5. The
    // effects further below act when a countdown reaches 0.
    val nextEpisodeCountdown = remember { mutableIntStateOf(-1) }
    val pendingEpisode = remember { mutableStateOf<Episode?>(null) }
    val resumeCountdown = remember { mutableIntStateOf(-1) }
    val resumePosition = remember { mutableLongStateOf(0L) }
    // Non-null while a short ad plays in place of the feed; meanwhile the target page waits in
    // pendingPage.
    val currentAd = remember { mutableStateOf<VideoAd?>(null) }
    // Page chosen with OK in swipe mode, or -1 when there is none; switchEpisode consumes it.
    val pendingPage = remember { mutableIntStateOf(-1) }
    val playerView = remember { mutableStateOf<PlayerView?>(null) }

    // Episode next to the playing one in the current video's episode list.
    fun neighbourEpisode(offset: Int): Episode? {
        // The playing episode is found by displayName in the current server's list, so the result
        // is null when there is no state, no server or no match. Example: with episodes E1, E2, E3
        // and E3 playing, offset 1 asks for index 3 and getOrNull returns null, so no next-episode
        // card appears after the last episode.
        val playback = uiState.videoStates[currentSlug.value] ?: return null
        val episodes = playback.currentServer?.episodes ?: return null
        val index = episodes.indexOfFirst { it.displayName == playback.currentEpisode?.displayName }
        if (index < 0) return null
        return episodes.getOrNull(index + offset)
    }

    // The position overlay hides itself after a while.
    LaunchedEffect(showTime.value) {
        // The effect is keyed on the flag itself. A seek made while the overlay is already shown
        // does not restart the delay, so the overlay hides 3 seconds after the first seek of a
        // run.
        if (showTime.value) {
            delay(3000)
            showTime.value = false
        }
    }

    // On each page change, or when the list changes, the page's slug becomes current, the counters
    // reset and the view model loads that video's playback. Playback starts in the next effect
    // once a playUrl exists.
    LaunchedEffect(pagerState.currentPage, videos) {
        val item = videos.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        currentSlug.value = item.slug
        position.longValue = 0L
        duration.longValue = 0L
        playbackStarted.value = false
        viewModel.loadPlayback(item.slug)
    }

    // Read during composition so the effects below restart when the current video's URL or resume
    // position changes.
    val playback = uiState.videoStates[currentSlug.value]
    LaunchedEffect(currentSlug.value, playback?.playUrl) {
        val url = playback?.playUrl
        // A missing or blank URL means loadPlayback has not filled it yet; the effect runs again
        // when it does.
        if (url.isNullOrBlank()) return@LaunchedEffect
        playbackStarted.value = false
        runCatching {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.play()
        }
    }

    // Once the stream is ready, jump to the saved position and offer to restart instead.
    LaunchedEffect(currentSlug.value, playback?.resumePositionMs, player.playbackState, currentAd.value) {
        // Skipped during an ad and after the first seek for this load, so the jump happens once
        // per stream. The URL effect and startPendingPlayback reset playbackStarted to allow it
        // again.
        if (playback == null || currentAd.value != null || playbackStarted.value) return@LaunchedEffect
        if (player.playbackState != Player.STATE_READY) return@LaunchedEffect
        playbackStarted.value = true
        val start = playback.resumePositionMs
        // Example: a saved 754000 ms seeks there and shows the prompt for 5 seconds; a saved 0
        // plays from the start with no prompt.
        if (start > 0L) {
            player.seekTo(start)
            resumePosition.longValue = start
            resumeCountdown.intValue = 5
        }
    }

    // Keeps the position fresh and stores it.
    LaunchedEffect(currentSlug.value) {
        // The loop lives as long as the slug stays the same and restarts, with a fresh one-second
        // delay, on each video change. A negative duration, such as the player's unset value, is
        // stored as 0, which hides the progress bar and the time text.
        while (true) {
            delay(1000)
            position.longValue = player.currentPosition
            duration.longValue = player.duration.coerceAtLeast(0L)
            // While a short ad plays, the player's position is the ad's, not the short's.
            if (currentSlug.value.isNotEmpty() && currentAd.value == null) {
                viewModel.savePlaybackProgress(currentSlug.value, position.longValue, duration.longValue)
            }
        }
    }

    // Runs when the slug changes and each time the displayName of the current episode in the
    // loaded state changes.
    LaunchedEffect(currentSlug.value, playback?.currentEpisode?.displayName) {
        if (currentSlug.value.isNotEmpty()) {
            viewModel.onEpisodeStarted(currentSlug.value)
        }
    }

    // The listener is added and removed together with the player, so a new player instance gets
    // its own listener.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // Duration is refreshed as soon as the stream is ready instead of on the next
                    // poll tick, so the progress bar and time text appear without a one-second
                    // gap.
                    duration.longValue = player.duration.coerceAtLeast(0L)
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // With repeat-one set, a finished item restarts and reports a repeat transition.
                // Only that kind of transition is acted on, as the end-of-media signal.
                if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) return
                // An ad that ran to its end hands over to the pending video.
                if (currentAd.value != null) {
                    switchEpisode(pagerState, uiState, videos, scope, pendingPage, player, currentAd)
                    return
                }
                // A next episode is proposed only when none is pending. The current one keeps
                // looping while the 5-second card counts down.
                val next = neighbourEpisode(1)
                if (next != null && pendingEpisode.value == null) {
                    pendingEpisode.value = next
                    nextEpisodeCountdown.intValue = 5
                }
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
        }
    }

    // Saves the last polled position once when the content leaves composition, because the polling
    // loop stops with it.
    DisposableEffect(Unit) {
        onDispose {
            if (currentSlug.value.isNotEmpty()) {
                viewModel.savePlaybackProgress(currentSlug.value, position.longValue, duration.longValue)
            }
        }
    }

    // Each new value restarts this effect, which waits a second and decrements. At 0 the pending
    // episode plays, and -1 does nothing. Example: 5, 4, 3, 2, 1, 0 gives about five seconds
    // between the repeat and the switch.
    LaunchedEffect(nextEpisodeCountdown.intValue) {
        val left = nextEpisodeCountdown.intValue
        if (left > 0) {
            delay(1000)
            nextEpisodeCountdown.intValue = left - 1
        } else if (left == 0) {
            startPendingPlayback(
                viewModel, player, pendingEpisode, nextEpisodeCountdown, currentSlug,
                playbackStarted, position, duration
            )
        }
    }

    // When the resume prompt runs out, playback restarts from the beginning.
    LaunchedEffect(resumeCountdown.intValue) {
        val left = resumeCountdown.intValue
        if (left > 0) {
            delay(1000)
            resumeCountdown.intValue = left - 1
        } else if (left == 0) {
            // Pressing OK earlier only sets -1 and keeps the resumed position. Reaching 0 instead
            // clears the prompt and seeks back to the start.
            resumeCountdown.intValue = -1
            resumePosition.longValue = 0L
            player.seekTo(0L)
        }
    }

    // Single focus target for the whole screen: a remote key reaches this handler unless a focused
    // child, such as a speed option, consumes it first.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Surface)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                val key = event.key
                val isOk = key == Key.DirectionCenter || key == Key.Enter
                val isUpDown = key == Key.DirectionUp || key == Key.DirectionDown
                // Branches are checked in priority order: ad, next-episode confirm, resume
                // confirm, speed menu, Back, swipe confirmation, paused controls, then normal
                // playback. Returning false leaves the key unconsumed.
                when {
                    currentAd.value != null -> {
                        // Up/down skips the ad.
                        if (isUpDown) {
                            switchEpisode(pagerState, uiState, videos, scope, pendingPage, player, currentAd)
                        }
                        // In ad mode only up and down are consumed; every other key, Back
                        // included, is left unhandled by this screen.
                        isUpDown
                    }

                    // OK plays the pending episode at once instead of waiting for the countdown.
                    // Any other key falls through to the branches below.
                    nextEpisodeCountdown.intValue >= 0 && isOk -> {
                        startPendingPlayback(
                            viewModel, player, pendingEpisode, nextEpisodeCountdown, currentSlug,
                            playbackStarted, position, duration
                        )
                        true
                    }

                    resumeCountdown.intValue >= 0 && isOk -> {
                        // Confirming keeps the resumed position: only the countdown stops, so it
                        // never reaches 0 and never seeks back.
                        resumeCountdown.intValue = -1
                        true
                    }

                    // While the speed menu is open only Back is taken here. Arrows and OK are left
                    // to the focused speed option and to focus movement.
                    showSpeedMenu.value -> {
                        if (key == Key.Back) {
                            showSpeedMenu.value = false
                            true
                        } else {
                            false
                        }
                    }

                    key == Key.Back -> {
                        onBack()
                        true
                    }

                    swipeOffset.value != 0 -> when {
                        isOk -> {
                            // Example: on page 4 with offset -1, page 3 becomes the target. A
                            // target outside the list gets no ad, and switchEpisode then skips it.
                            pendingPage.intValue = pagerState.currentPage + swipeOffset.value
                            swipeOffset.value = 0
                            // A short ad plays first when ads are on and nextInt(100) falls below
                            // shortAdChance; the target page waits in pendingPage until it ends.
                            val shortAd = AdMediaCache.manifestAds
                                ?.takeIf { it.enabled && it.shortVideoAds.isNotEmpty() && pendingPage.intValue in videos.indices }
                                ?.takeIf { Random.nextInt(100) < it.shortAdChance }
                                ?.shortVideoAds?.randomOrNull()
                            if (shortAd != null) {
                                currentAd.value = shortAd
                                // The ad reuses the feed's player. The pager stays where it is
                                // until the ad ends or up/down skips it.
                                runCatching {
                                    player.setMediaItem(MediaItem.fromUri(AdMediaCache.resolveCachedUrl(shortAd.videoUrl)))
                                    player.prepare()
                                    player.play()
                                }
                            } else {
                                switchEpisode(pagerState, uiState, videos, scope, pendingPage, player, currentAd)
                            }
                            true
                        }

                        isUpDown -> {
                            swipeOffset.value = 0
                            true
                        }

                        else -> false
                    }

                    isPaused.value -> when {
                        isOk -> {
                            player.play()
                            isPaused.value = false
                            true
                        }

                        key == Key.DirectionUp -> {
                            videos.getOrNull(pagerState.currentPage)?.let(onOpenDetail)
                            true
                        }

                        // The speed menu opens on top of the paused state; closing it with Back
                        // returns to these paused controls.
                        key == Key.DirectionDown -> {
                            showSpeedMenu.value = true
                            true
                        }

                        key == Key.DirectionLeft || key == Key.DirectionRight -> {
                            // Right plays the next episode and left the previous one, at once and
                            // without a countdown; isPaused is cleared because the new stream
                            // plays. At either end of the list nothing changes, but the key is
                            // still consumed.
                            val episode = neighbourEpisode(if (key == Key.DirectionRight) 1 else -1)
                            if (episode != null) {
                                pendingEpisode.value = episode
                                startPendingPlayback(
                                    viewModel, player, pendingEpisode, nextEpisodeCountdown, currentSlug,
                                    playbackStarted, position, duration
                                )
                                isPaused.value = false
                            }
                            true
                        }

                        else -> false
                    }

                    else -> when {
                        // Up and down only open the preview card; the page changes when OK is
                        // pressed.
                        key == Key.DirectionUp -> {
                            swipeOffset.value = -1
                            true
                        }

                        key == Key.DirectionDown -> {
                            swipeOffset.value = 1
                            true
                        }

                        key == Key.DirectionLeft -> {
                            // Seeks move by 10 seconds, and seekBy clamps the result to the stream
                            // bounds.
                            seekBy(player, viewModel, position, duration, currentSlug, showTime, -10_000L)
                            true
                        }

                        key == Key.DirectionRight -> {
                            seekBy(player, viewModel, position, duration, currentSlug, showTime, 10_000L)
                            true
                        }

                        isOk -> {
                            player.pause()
                            isPaused.value = true
                            true
                        }

                        else -> false
                    }
                }
            }
    ) {
        // Pages change only from code, through scrollToPage. Keeping one page beyond the viewport
        // composes the neighbours' posters before a switch.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            userScrollEnabled = false
        ) { page ->
            val item = videos.getOrNull(page) ?: return@VerticalPager
            showPosterOverlay(
                item = item,
                playback = uiState.videoStates[item.slug],
                player = player,
                isCurrent = page == pagerState.currentPage,
                adPlaying = currentAd.value != null,
                onViewCreated = { playerView.value = it }
            )
        }

        // Side panel for the current video, hidden during an ad and until a slug has been set.
        if (currentAd.value == null && currentSlug.value.isNotEmpty()) {
            val item = videos.getOrNull(pagerState.currentPage)
            val entry = uiState.videoStates[currentSlug.value]
            if (item != null) {
                showMovieInfo(
                    item, entry, position.longValue, duration.longValue, viewModel,
                    Modifier.align(Alignment.CenterEnd)
                )
            }
        }

        if (currentAd.value == null && duration.longValue > 0L) {
            // Example: 30000 ms of 120000 ms gives 0.25, and a polled position past the duration
            // is capped at 1.
            val progress = if (duration.longValue > 0L) {
                (position.longValue.toFloat() / duration.longValue).coerceIn(0f, 1f)
            } else {
                0f
            }
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(3.dp),
                color = AppColors.Primary,
                trackColor = AppColors.Surface.copy(alpha = 0.5f)
            )
        }

        // Preview of the video OK would switch to: at the top for the previous one, at the bottom
        // for the next. Nothing shows when that page is out of range.
        if (currentAd.value == null && swipeOffset.value != 0) {
            val item = videos.getOrNull(pagerState.currentPage + swipeOffset.value)
            if (item != null) {
                showEpisodeCard(
                    item,
                    swipeOffset.value,
                    Modifier.align(if (swipeOffset.value < 0) Alignment.TopCenter else Alignment.BottomCenter)
                )
            }
        }

        if (currentAd.value == null && showTime.value && duration.longValue > 0L) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.Surface.copy(alpha = 0.8f))
                    .padding(horizontal = 16.dp, vertical = 6.dp)
            ) {
                Text(
                    text = "${TimeFormat.formatDuration(position.longValue)} / ${TimeFormat.formatDuration(duration.longValue)}",
                    color = AppColors.OnSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        if (currentAd.value == null && showSpeedMenu.value) {
            showSpeedSelector(
                speed = speed.value,
                onSelect = { value ->
                    speed.value = value
                    player.setPlaybackSpeed(value)
                    showSpeedMenu.value = false
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
            )
        }

        // Hints check the modes in the same order as the key handler, so they list what the keys
        // do right now.
        val hints = when {
            currentAd.value != null -> emptyList()
            showSpeedMenu.value -> listOf("OK" to "Chọn tốc độ", "⮌" to "Đóng")
            swipeOffset.value != 0 -> listOf("OK" to "Chuyển phim", "↑↓" to "Hủy")
            isPaused.value -> listOf(
                "OK" to "Tiếp tục",
                "↑" to "Thông tin phim",
                "↓" to "Tốc độ phát",
                "←→" to "Đổi tập"
            )

            else -> listOf("↑↓" to "Đổi phim", "←→" to "Tua 10 giây", "OK" to "Tạm dừng")
        }
        // The hint column moves to the bottom while the previous-video card covers the top edge.
        Column(
            modifier = Modifier
                .align(if (swipeOffset.value < 0) Alignment.BottomStart else Alignment.TopStart)
                .padding(
                    start = 20.dp,
                    top = if (swipeOffset.value < 0) 0.dp else 14.dp,
                    bottom = if (swipeOffset.value < 0) 14.dp else 0.dp
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            hints.forEach { (keyLabel, action) ->
                showTitleAndSubtitle(keyLabel, action)
            }
        }

        if (uiState.loadingMore) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .size(24.dp),
                color = AppColors.Primary,
                strokeWidth = 2.dp
            )
        }

        val next = pendingEpisode.value
        // Drawn only while a countdown runs and a pending episode exists. It uses the same
        // bottom-end spot as the resume prompt.
        if (nextEpisodeCountdown.intValue >= 0 && next != null) {
            showNextEpisodeHint(
                "${next.serverName} · ${next.displayName}",
                nextEpisodeCountdown.intValue,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 24.dp, bottom = 24.dp)
            )
        }

        if (resumeCountdown.intValue >= 0 && currentAd.value == null) {
            showContinueWatchingPrompt(
                resumePosition.longValue,
                resumeCountdown.intValue,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 24.dp, bottom = 24.dp)
            )
        }

        // Ad badge, the only overlay drawn in ad mode.
        if (currentAd.value != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = "Quảng cáo",
                        color = Color.White,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Text(
                        text = "↑↓ để bỏ qua",
                        modifier = Modifier.padding(top = 2.dp),
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * Entry composable that owns the ExoPlayer for the screen's lifetime and passes it, with the pager
 * and the collected state, to showPlayerContent. Unless a view model is passed in, it comes from
 * PlayerViewModelFactory with the application context, source and mode. title and subtitle
 * together select an episode once the current video's state arrives. focusSlug moves the pager to
 * a matching video.
 */
@Composable
fun showPlayerScreen(
    source: String,
    mode: String,
    onBack: () -> Unit,
    onOpenDetail: (VideoItem) -> Unit,
    title: String?,
    subtitle: String?,
    focusSlug: String?,
    viewModel: ShortVideoViewModel = viewModel(
        factory = PlayerViewModelFactory(LocalContext.current.applicationContext, source, mode)
    )
) {
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Remembered once for this composition and released in the lifecycle effect's onDispose.
    // Repeat-one is what makes the end of every item surface as a repeat transition in the
    // content's listener.
    val player = remember {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_ONE
            }
    }

    // Jumps to a given episode only when both title and subtitle are supplied; it waits until the
    // current short's playback state is loaded, then runs once.
    val resumePending = remember { mutableStateOf(title != null && subtitle != null) }
    LaunchedEffect(resumePending.value, state.videoStates.size) {
        // Keyed on the number of loaded states, so it retries each time a new video's state
        // arrives, until the current video's state is present.
        if (!resumePending.value || title == null || subtitle == null) return@LaunchedEffect
        val slug = state.videos.getOrNull(state.currentIndex)?.slug ?: return@LaunchedEffect
        if (state.videoStates[slug] == null) return@LaunchedEffect
        viewModel.selectEpisode(title, subtitle, slug)
        resumePending.value = false
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, player) {
        // Pauses and resumes playback with the host lifecycle. onDispose also releases the player,
        // which ends its use when this screen leaves composition.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                Lifecycle.Event.ON_RESUME -> player.play()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.release()
        }
    }

    LaunchedEffect(state.loading) {
        // requestFocus throws if the requester is not attached yet, for example while the loading
        // view is shown; the effect runs again when loading ends.
        runCatching { focusRequester.requestFocus() }
    }

    BackHandler(enabled = false) { onBack() }

    val size = state.videos.size
    // An error replaces the screen only when no videos are loaded; with videos present the feed
    // stays and the error is not shown here.
    when {
        state.loading -> {
            LoadingView(modifier = Modifier.fillMaxSize())
        }

        state.error != null && size == 0 -> {
            if (state.networkError) {
                ErrorView(onRetry = { viewModel.retry() }, modifier = Modifier.fillMaxSize())
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = state.error ?: "", color = AppColors.Error)
                }
            }
        }

        size == 0 -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Không có video", color = AppColors.TextSecondary)
            }
        }

        else -> {
            val videos = state.videos
            val pagerState = rememberPagerState(pageCount = { videos.size })

            // snapshotFlow emits the starting page first, so the view model learns the initial
            // page as well as every later one.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { viewModel.onPageChanged(it) }
            }

            LaunchedEffect(pagerState.currentPage, videos.size) {
                // Asks for more items once the last page is current. Because the effect is keyed
                // on size, the check runs again after new items extend the list. Example: with 20
                // videos, reaching page 19 calls loadMore.
                if (pagerState.currentPage >= videos.lastIndex) {
                    viewModel.loadMore()
                }
            }

            // Moves to focusSlug when first shown and again whenever the list size changes, so a
            // slug that arrives with a later load is still reached. With no match the page stays
            // as it is.
            LaunchedEffect(focusSlug, videos.size) {
                if (focusSlug == null) return@LaunchedEffect
                val index = videos.indexOfFirst { it.slug == focusSlug }
                if (index >= 0 && index != pagerState.currentPage) {
                    pagerState.scrollToPage(index)
                }
            }

            showPlayerContent(
                source, pagerState, videos, state, player, viewModel, focusRequester, onBack, onOpenDetail
            )
        }
    }
}

/**
 * Relative seek used by left and right. It does nothing while the duration is unknown or zero and
 * clamps the target to the range 0 to duration. It updates the shown position at once instead of
 * waiting for the poll, saves progress right away and shows the time overlay. Example: at 4000 ms
 * a -10000 ms step lands on 0, and at 115000 of 120000 a +10000 step lands on 120000. Player
 * exceptions are swallowed by runCatching.
 */
fun seekBy(
    player: ExoPlayer,
    viewModel: ShortVideoViewModel,
    position: MutableLongState,
    duration: MutableLongState,
    currentSlug: MutableState<String>,
    showTime: MutableState<Boolean>,
    offsetMs: Long
) {
    runCatching {
        if (player.duration > 0L) {
            val newPos = (player.currentPosition + offsetMs)
                .coerceIn(0L, player.duration)
            player.seekTo(newPos)
            position.longValue = newPos
            duration.longValue = player.duration
            if (currentSlug.value.isNotEmpty()) {
                viewModel.savePlaybackProgress(currentSlug.value, newPos, player.duration)
            }
            showTime.value = true
        }
    }
}

/**
 * Right-hand info panel for the current video: poster, title, meta line, episode badge, the
 * current server and episode with its place in the list, the polled time and a short description.
 * Each optional part, with its spacer, is left out when its value is blank or null.
 */
@Composable
fun showMovieInfo(
    item: VideoItem,
    playback: ShortVideoState?,
    position: Long,
    duration: Long,
    viewModel: ShortVideoViewModel,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .width(280.dp)
            .fillMaxHeight()
            .background(AppColors.Background.copy(alpha = 0.75f), RectangleShape)
            .padding(horizontal = 20.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Center
    ) {
        val poster = item.posterImageUrl()
        if (!poster.isBlank()) {
            Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.Center) {
                PosterImage(
                    url = poster,
                    contentDescription = item.title,
                    modifier = Modifier
                        .width(120.dp)
                        .height(170.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(Modifier.height(12.dp))
        }

        Text(
            text = item.title,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.headlineSmall
        )

        Spacer(Modifier.height(4.dp))

        val meta = item.featuredPrimaryMeta()
        if (!meta.isBlank()) {
            Text(
                text = meta,
                color = AppColors.Accent,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(4.dp))
        }

        val badge = item.episodeBadge()
        if (badge != null) {
            Text(
                text = badge,
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }

        val episode = playback?.currentEpisode
        if (episode != null) {
            // Position of the current episode inside the video's episode list.
            val entry = viewModel._uiState.value.videoStates[item.slug]
            // The episode's place is looked up by displayName in the view model's live state, and
            // an unmatched episode counts as the first. Example: the 3rd of 12 episodes shows
            // 3/12, and a list of one shows no count.
            val (index, total) = if (entry == null) {
                0 to 0
            } else {
                val list = entry.currentServer
                if (list != null) {
                    val episodes = list.episodes
                    val found = episodes.indexOfFirst { it.displayName == entry.currentEpisode?.displayName }
                    (if (found < 0) 0 else found) to episodes.size
                } else {
                    0 to 0
                }
            }

            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppColors.Accent.copy(alpha = 0.2f), RectangleShape)
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    Text(
                        text = "${episode.serverName} · ${episode.displayName}",
                        color = AppColors.Accent,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                if (total > 1) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "${index + 1}/$total",
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // Time appears only once a positive duration is known.
        if (duration > 0L) {
            Spacer(Modifier.height(6.dp))
            Text(
                text = "${TimeFormat.formatDuration(position)} / ${TimeFormat.formatDuration(duration)}",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // A blank description is treated like a missing one.
        val desc = item.description?.takeIf { it.isNotBlank() }
        if (desc != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = desc,
                color = AppColors.TextSecondary,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Prompt shown during the resume countdown. savedMs is the position that was jumped to, and
 * seconds is the time left before playback restarts from 0.
 */
@Composable
fun showContinueWatchingPrompt(
    savedMs: Long,
    seconds: Int,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.8f), RectangleShape)
            .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Text(
            text = "Tiếp tục xem từ ${TimeFormat.formatDuration(savedMs)}?",
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = "OK tiếp tục (phát lại từ đầu sau ${seconds}s)",
            color = Color.Black.copy(alpha = 0.65f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Row of focusable speed chips. Focus starts on the current speed, and arrows move focus between
 * chips through normal focus search. OK on a chip calls onSelect with its value; closing the row
 * is left to the caller, which handles Back.
 */
@Composable
fun showSpeedSelector(
    speed: Float,
    onSelect: (Float) -> Unit,
    modifier: Modifier
) {
    // One requester per speed, created once, with indices matching playbackSpeeds.
    val focusRequesters = remember { playbackSpeeds.map { FocusRequester() } }
    // Example: 1.25f is at index 3, and a speed not in playbackSpeeds focuses index 0.
    var selectedIndex = playbackSpeeds.indexOf(speed)
    if (selectedIndex < 0) {
        selectedIndex = 0
    }
    LaunchedEffect(Unit) {
        focusRequesters[selectedIndex].requestFocus()
    }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.Background.copy(alpha = 0.9f), RectangleShape)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Tốc độ", color = AppColors.TextSecondary, style = MaterialTheme.typography.bodyMedium)
        playbackSpeeds.forEachIndexed { index, s ->
            val selected = s == speed
            // Per-chip focus flag, remembered by position in the loop. It drives the highlight,
            // which takes precedence over the selected style.
            val focused = remember { mutableStateOf(false) }
            Box(
                modifier = Modifier
                    .focusRequester(focusRequesters[index])
                    .onFocusChanged { focused.value = it.isFocused }
                    .focusable()
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)
                        ) {
                            // Only OK or Enter on KeyDown selects; other keys are left for focus
                            // movement and for the screen's Back handling.
                            onSelect(s)
                            true
                        } else {
                            false
                        }
                    }
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (focused.value) AppColors.Accent.copy(alpha = 0.3f)
                        else if (selected) AppColors.Accent.copy(alpha = 0.2f)
                        else Color.Transparent,
                        RectangleShape
                    )
                    .border(
                        1.dp,
                        if (focused.value) AppColors.Accent
                        else if (selected) AppColors.Accent.copy(alpha = 0.5f)
                        else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                // 1.0f shows as 1x; other values print their Float text, so 2.0f shows as 2.0x and
                // 0.5f as 0.5x.
                Text(
                    text = if (s == 1.0f) "1x" else "${s}x",
                    color = if (focused.value) AppColors.Accent
                    else if (selected) AppColors.Accent
                    else AppColors.TextPrimary,
                    fontWeight = if (!selected && !focused.value) FontWeight.Normal else FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/** One pager page: the poster behind, the player view on the current page and a loader until it is ready. */
@Composable
fun showPosterOverlay(
    item: VideoItem,
    playback: ShortVideoState?,
    player: ExoPlayer,
    isCurrent: Boolean,
    adPlaying: Boolean,
    onViewCreated: (PlayerView) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .background(Color.Black, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        PosterImage(
            url = item.posterImageUrl(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        // Three evenly spaced stops, so the darkening starts at mid-height and grows toward the
        // bottom edge, under the bottom overlays.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Transparent, AppColors.Background.copy(alpha = 0.5f))
                    )
                )
        )

        // Only the current page gets a PlayerView, so the shared player renders into one surface;
        // neighbouring pages show just their poster.
        if (isCurrent) {
            val url = playback?.playUrl
            if (url != null && !url.isBlank()) {
                // AndroidView's factory runs once per key, so starting or ending an ad, or
                // changing the item, builds a new PlayerView attached to the shared player.
                key(adPlaying, item.slug) {
                    AndroidView(
                        factory = { context ->
                            PlayerView(context).apply {
                                this.player = player
                                useController = false
                            }.also(onViewCreated)
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }

        // The spinner stays until the page's playback state reports loaded, whether or not a URL
        // exists.
        if (isCurrent && !(playback != null && playback.loaded)) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = AppColors.Accent
            )
        }
    }
}

/** Preview of the video the user is about to switch to; [offset] < 0 means the previous one. */
@Composable
fun showEpisodeCard(
    item: VideoItem,
    offset: Int,
    modifier: Modifier
) {
    // The gradient is darkest at the screen edge the card is aligned to: the top for the previous
    // video, the bottom for the next.
    val colors = if (offset < 0) {
        listOf(
            AppColors.Background.copy(alpha = 0.95f),
            AppColors.Background.copy(alpha = 0.7f),
            Color.Transparent
        )
    } else {
        listOf(
            Color.Transparent,
            AppColors.Background.copy(alpha = 0.7f),
            AppColors.Background.copy(alpha = 0.95f)
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth(1f)
            .background(Brush.verticalGradient(colors))
            .padding(horizontal = 32.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PosterImage(
            url = item.posterImageUrl(),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp, 64.dp)
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            // Meta line built from the episode badge, the release status and the average duration.
            // Missing parts are left out and the rest are joined with a middle dot.
            val meta = buildList {
                item.episodeBadge()?.let { add(it) }
                val status = item.releaseStatus?.takeIf { !it.isBlank() }
                if (status != null) {
                    // Matching ignores case and surrounding spaces, so " Completed " maps to the
                    // completed label; unknown statuses are shown as received.
                    val normalized = status.lowercase(Locale.ROOT).trim()
                    add(
                        when (normalized) {
                            "releasing" -> "Đang phát hành"
                            "completed" -> "Hoàn thành"
                            else -> status
                        }
                    )
                }
                // Only a positive average duration is added, with the minute unit appended.
                item.avgDuration?.takeIf { it > 0 }?.let { add("$it phút") }
            }
            if (meta.isNotEmpty()) {
                Text(
                    text = meta.joinToString(" · "),
                    color = AppColors.TextSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(Modifier.width(14.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Bấm",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(AppColors.TextSecondary.copy(alpha = 0.3f), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "OK",
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Text(
                text = "để xác nhận",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
