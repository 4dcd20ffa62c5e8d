/*
 * Plays a video stream for remote-control navigation. One ExoPlayer, created once per composition,
 * plays either a pre-roll ad or the content URL taken from the WatchViewModel state, and a single
 * focused Box turns key presses into seeks, pause, speed changes, episode changes and prompt
 * confirmations. Shared Compose state links the effects. The playUrl effect may start an ad and
 * park the content URL in pendingUrl. The player listener hands over to that URL through skipAd
 * when the ad ends. The READY effect then seeks to the saved position and starts a resume
 * countdown. Progress goes back to the view model every second, on each seek and on dispose.
 */
package app.player

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import ads.preload.AdMediaCache
import app.model.Episode
import app.tv.ui.theme.AppColors
import app.tv.ui.SplashScreen as LoadingView
import app.tv.ui.ConnectionErrorScreen as NetworkErrorView
import app.nav.FilterMenu as TimeUtils
import com.velbevo.tvbox.data.dto.VideoAd
import kotlinx.coroutines.delay
import kotlin.random.Random

private val menuItems = listOf("▶ Tiếp tục" to "resume", "⚡ Tốc độ phát" to "speed")

/**
 * The speeds SpeedSelector offers, in display order; it finds the focused chip with indexOf into
 * this list, so a current speed not listed here falls back to the first entry, 0.5x.
 */
private val playbackSpeeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

/**
 * viewModel() returns the instance already stored for the current ViewModelStoreOwner, so the
 * factory and its videoId, title and category arguments only take effect when that instance is
 * first created.
 */
@Composable
fun PlayerScreen(
    videoId: String,
    title: String,
    category: String,
    onBack: () -> Unit,
    viewModel: WatchViewModel = viewModel(
        factory = ViewModelFactory(
            videoId,
            title,
            category,
            LocalContext.current.applicationContext,
        ),
    ),
) {
    // Each new state value recomposes the screen and relaunches every effect keyed on one of its
    // fields, such as playUrl or currentEpisode.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Each key-down sets this back to true, and the effect keyed on showHints and showMenu clears
    // it after three seconds unless the pause menu is open.
    var showHints by remember { mutableStateOf(true) }
    var showMenu by remember { mutableStateOf(false) }
    var showSpeedPicker by remember { mutableStateOf(false) }
    var playbackSpeed by remember { mutableStateOf(1f) }
    val focusRequester = remember { FocusRequester() }
    val speedFocusRequester = remember { FocusRequester() }
    // Reset whenever a new stream URL arrives.
    var hasStarted by remember(state.playUrl) { mutableStateOf(false) }
    // positionMs and durationMs are a snapshot of the player, refreshed by the one-second poll and
    // by seekBy; the overlay and the save on dispose read this snapshot, not the player.
    var positionMs by remember { mutableLongStateOf(0L) }
    var durationMs by remember { mutableLongStateOf(0L) }
    // -1 means no next-episode prompt; 5 down to 1 are the seconds left on screen, and 0 makes the
    // countdown effect call playEpisode.
    var nextCountdown by remember { mutableIntStateOf(-1) }
    var pendingEp by remember { mutableStateOf<Episode?>(null) }
    // Uses the same -1 / count / 0 scheme as nextCountdown, but reaching 0 rewinds to the start.
    // resumeAtMs keeps the saved position for the prompt text.
    var resumeCountdown by remember { mutableIntStateOf(-1) }
    var resumeAtMs by remember { mutableLongStateOf(0L) }
    // Non-null while an ad plays. It routes keys to the ad branch, shows the skip button, pauses
    // progress reporting and forms part of the key that recreates the PlayerView.
    var currentAd by remember { mutableStateOf<VideoAd?>(null) }
    var adElapsed by remember { mutableIntStateOf(0) }
    // The content URL waiting behind an ad; an empty string means none, and skipAd then only
    // clears the ad.
    var pendingUrl by remember { mutableStateOf("") }
    var playerView by remember { mutableStateOf<PlayerView?>(null) }
    var showTitle by remember { mutableStateOf(false) }
    // Remembered without keys, so one player serves the whole composition and is released in the
    // Unit-keyed dispose; playWhenReady lets prepare() start playback by itself.
    val player = remember {
        ExoPlayer.Builder(context).build().apply { playWhenReady = true }
    }

    // When the context is not a ComponentActivity this is null, and the keep-screen-on flag is not
    // touched.
    val activity = context as? ComponentActivity

    // The early return covers an unknown duration (Media3 reports a negative C.TIME_UNSET). The
    // target is clamped to [0, duration]: at 5,000 ms a -10,000 step lands on 0, and at 3,595,000
    // of 3,600,000 a +10,000 step lands on 3,600,000. The snapshot and the view model are updated
    // at once, so the overlay does not wait for the next poll.
    fun seekBy(deltaMs: Long) {
        if (player.duration <= 0) return
        val target = (player.currentPosition + deltaMs).coerceIn(0L, player.duration)
        player.seekTo(target)
        positionMs = target
        durationMs = player.duration
        viewModel.updateProgress(target, player.duration)
    }

    // Consumes pendingEp. The countdown is cleared first, so the effect relaunched by the -1 does
    // nothing. hasStarted is reset so the READY effect can apply a resume position for the new
    // episode.
    fun playEpisode() {
        val ep = pendingEp ?: return
        nextCountdown = -1
        pendingEp = null
        viewModel.selectNextEpisode()
        player.setMediaItem(MediaItem.fromUri(ep.hlsUrl))
        player.prepare()
        player.play()
        hasStarted = false
    }

    // Ends the current ad and switches to the content that was queued behind it.
    fun skipAd() {
        // pendingUrl is read and cleared before anything else, so a second call (OK pressed as the
        // ad reaches ENDED) finds it blank and only clears the ad.
        val url = pendingUrl
        pendingUrl = ""
        adElapsed = 0
        if (!url.isBlank()) {
            // The ad item and the video surface are dropped before the content loads; the
            // PlayerView recreated by the key block, once currentAd turns null, is handed the
            // player again.
            player.stop()
            player.clearMediaItems()
            player.clearVideoSurface()
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.play()
        }
        // Clearing currentAd last changes the view key and relaunches the adElapsed timer and the
        // READY effect, which can now start the resume prompt.
        currentAd = null
    }

    // On leaving the screen, the last snapshot is saved if a duration was ever known. The player
    // is released last; the save reads only the snapshot, not the player.
    DisposableEffect(Unit) {
        onDispose {
            if (durationMs > 0L) viewModel.updateProgress(positionMs, durationMs)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            player.release()
        }
    }

    // Keyed on the remembered player, which does not change, so the screen stays on from entry
    // until this leaves composition.
    DisposableEffect(player) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Shows the title for three seconds each time the URL or the offline flag changes; a relaunch
    // cancels the running delay and starts the three seconds over.
    LaunchedEffect(state.playUrl, state.isPlayingOffline) {
        if (state.playUrl != null) {
            showTitle = true
            delay(3000)
            showTitle = false
        }
    }

    LaunchedEffect(state.playUrl) {
        // A null or blank URL ends the effect, so nothing is loaded until the view model provides
        // a stream.
        val url = state.playUrl.ifBlank { null } ?: return@LaunchedEffect
        hasStarted = false
        // When an ad is drawn, the content URL waits in pendingUrl and the ad plays from the URL
        // AdMediaCache resolves for it.
        val ad = pickPreRollAd()
        if (ad != null) {
            pendingUrl = url
            adElapsed = 0
            currentAd = ad
            player.setMediaItem(MediaItem.fromUri(AdMediaCache.resolveCachedUrl(ad.videoUrl)))
        } else {
            player.setMediaItem(MediaItem.fromUri(url))
        }
        player.prepare()
        player.play()
    }

    // Runs whenever one of its keys changes, but hasStarted lets it act only once per URL, and
    // only after the ad is gone. A saved position of 754,000 ms seeks there and opens a
    // five-second prompt; 0 just plays from the start.
    LaunchedEffect(state.playUrl, state.resumePositionMs, player.playbackState, currentAd) {
        if (!hasStarted && currentAd == null && player.playbackState == Player.STATE_READY) {
            hasStarted = true
            val savedAt = state.resumePositionMs
            if (savedAt > 0L) {
                player.seekTo(savedAt)
                resumeAtMs = savedAt
                resumeCountdown = 5
            }
        }
    }

    // Gives the Box focus so its onKeyEvent receives remote keys.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    LaunchedEffect(showHints, showMenu) {
        if (showHints && !showMenu) {
            delay(3000)
            showHints = false
        }
    }

    // Restarts for each episode. Progress is reported only once the duration is known, and not
    // while an ad is playing.
    LaunchedEffect(state.currentEpisode?.episodeSlug) {
        // Cancelled and restarted when the episode slug changes or the screen leaves composition;
        // an unknown duration or a running ad skips the report for that tick.
        while (true) {
            delay(1000)
            if (currentAd == null && player.duration > 0L) {
                positionMs = player.currentPosition
                durationMs = player.duration
                viewModel.updateProgress(positionMs, durationMs)
            }
        }
    }

    DisposableEffect(player) {
        // The listener reads currentAd at call time, so the same instance tells an ad's events
        // apart from the content's.
        val l = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                durationMs = player.duration
                // The content's READY, not the ad's, posts the view (once per episode).
                if (playbackState == Player.STATE_READY && currentAd == null) viewModel.postView()
                // An ad that plays to the end hands over to the content exactly as the skip key
                // does; content that ends queues the view model's next episode with a five-second
                // countdown, or does nothing when there is none.
                if (playbackState == Player.STATE_ENDED) {
                    if (currentAd != null) {
                        skipAd()
                    } else {
                        val next = viewModel.nextEpisode()
                        if (next != null) {
                            pendingEp = next
                            nextCountdown = 5
                        }
                    }
                }
            }
        }
        player.addListener(l)
        onDispose {
            player.removeListener(l)
        }
    }

    // Each run waits a second and decrements, and the new value relaunches the effect: from 5 it
    // reaches 0 after five seconds and then plays the episode. -1 does nothing.
    LaunchedEffect(nextCountdown) {
        if (nextCountdown > 0) {
            delay(1000)
            nextCountdown -= 1
        } else if (nextCountdown == 0) {
            playEpisode()
        }
    }

    // Restarts at 0 for each new ad and counts whole seconds while it plays; the effect is also
    // cancelled when currentAd changes.
    LaunchedEffect(currentAd) {
        adElapsed = 0
        while (currentAd != null) {
            delay(1000)
            adElapsed += 1
        }
    }

    // Pressing OK sets this to -1, which stops the count and keeps playback at the saved position;
    // otherwise it ticks like nextCountdown.
    LaunchedEffect(resumeCountdown) {
        if (resumeCountdown > 0) {
            delay(1000)
            resumeCountdown -= 1
        } else if (resumeCountdown == 0) {
            // Nobody confirmed resuming: start over from the beginning.
            resumeCountdown = -1
            resumeAtMs = 0L
            player.seekTo(0L)
        }
    }

    BackHandler(enabled = false) {
        nextCountdown = -1
        pendingEp = null
        onBack()
    }

    // Only KeyDown is handled, and any key brings the hints back. The order of the when branches
    // decides priority. During an ad every key is consumed, so seeks and episode changes cannot
    // reach the player. The prompts take OK next. An open speed picker lets every key except Back
    // pass through to its chips. Back comes before the OK toggle.
    Box(
        Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                showHints = true
                val isOk = event.key == Key.DirectionCenter || event.key == Key.Enter
                val ad = currentAd
                when {
                    ad != null -> {
                        // With skipAfterSeconds 5, OK skips once adElapsed reaches 5; at 3 it is
                        // swallowed.
                        if (isOk && adElapsed >= ad.skipAfterSeconds) {
                            skipAd()
                        } else if (event.key == Key.Back) {
                            onBack()
                        }
                        true
                    }
                    nextCountdown >= 0 && isOk -> {
                        playEpisode()
                        true
                    }
                    // OK here only stops the countdown, which keeps the resume seek already
                    // applied.
                    resumeCountdown >= 0 && isOk -> {
                        resumeCountdown = -1
                        true
                    }
                    showSpeedPicker -> {
                        if (event.key == Key.Back) {
                            showSpeedPicker = false
                            true
                        } else {
                            false
                        }
                    }
                    event.key == Key.Back -> {
                        onBack()
                        true
                    }
                    // OK both toggles playback and opens or closes the pause menu, which changes
                    // the hint line.
                    isOk -> {
                        if (player.isPlaying) {
                            player.pause()
                            showMenu = true
                        } else {
                            player.play()
                            showMenu = false
                        }
                        true
                    }
                    // Must come before the plain Down branch, or Down with the menu open would
                    // change episode instead of opening the speed picker.
                    event.key == Key.DirectionDown && showMenu -> {
                        showSpeedPicker = true
                        true
                    }
                    event.key == Key.DirectionLeft -> {
                        seekBy(-10_000L)
                        true
                    }
                    event.key == Key.DirectionRight -> {
                        seekBy(10_000L)
                        true
                    }
                    // Up and Down step the episode by -1 or +1 through the view model; hasStarted
                    // is reset so the resume check runs for the new stream.
                    event.key == Key.DirectionUp -> {
                        hasStarted = false
                        viewModel.changeEpisode(-1)
                        true
                    }
                    event.key == Key.DirectionDown -> {
                        hasStarted = false
                        viewModel.changeEpisode(1)
                        true
                    }
                    else -> false
                }
            },
    ) {
        // Loading takes precedence over errors, and only network errors get the retry view; any
        // other error is shown as centred text.
        when {
            state.loading -> {
                LoadingView(modifier = Modifier.fillMaxSize())
            }
            state.error != null && state.networkError -> {
                NetworkErrorView(
                    onRetry = viewModel::refreshAndRetry,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            state.error != null -> {
                Text(
                    state.error ?: "",
                    Modifier.align(Alignment.Center),
                    color = AppColors.Error,
                )
            }
            else -> {
                // Recreate the view when switching between ad and content or between episodes.
                key(currentAd != null, state.currentEpisode?.episodeSlug) {
                    AndroidView(
                        factory = {
                            PlayerView(it).apply {
                                // The built-in controller is turned off; all control comes from
                                // the Box's key handler.
                                this.player = player
                                useController = false
                            }.also { view -> playerView = view }
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }

        if (showHints && state.currentEpisode != null) {
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(AppColors.Background.copy(alpha = 0.78f))
                    .padding(horizontal = 32.dp, vertical = 18.dp),
            ) {
                Text(
                    state.title,
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleLarge,
                )
                val episode = state.currentEpisode
                if (episode != null) {
                    Text(
                        episode.displayName,
                        color = AppColors.Accent,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (durationMs > 0L) {
                    // For example, 900,000 ms of 3,600,000 gives 0.25. The coerceIn keeps a
                    // position past the known duration from overfilling the bar.
                    val progress = (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = AppColors.Accent,
                    )
                    Text(
                        "${TimeUtils.formatDuration(positionMs)} / ${TimeUtils.formatDuration(durationMs)}",
                        Modifier.padding(top = 4.dp),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // While the picker is open it replaces the hint line; choosing a speed sets it on
                // the player and closes the picker.
                if (showSpeedPicker) {
                    SpeedSelector(
                        speed = playbackSpeed,
                        onSelect = { speed ->
                            player.setPlaybackSpeed(speed)
                            playbackSpeed = speed
                            showSpeedPicker = false
                        },
                    )
                } else if (!showMenu) {
                    // The up/down episode hint appears only when the selected server lists more
                    // than one episode.
                    val server = state.hlsServers.firstOrNull { it.serverId == state.serverId }
                    val hint = if (server != null && server.episodes.size > 1) {
                        "←→ tua 10 giây · ↑↓ đổi tập · OK tạm dừng · Back thoát"
                    } else {
                        "←→ tua 10 giây · OK tạm dừng · Back thoát"
                    }
                    Text(
                        hint,
                        Modifier.padding(top = 6.dp),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    Text(
                        "OK tiếp tục · ↓ tốc độ phát · Back thoát",
                        Modifier.padding(top = 6.dp),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // The !! relies on the null check in the condition on this same line.
        if (nextCountdown >= 0 && pendingEp != null) {
            val ep = pendingEp!!
            NextEpisodePrompt(
                title = ep.displayName,
                seconds = nextCountdown,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 32.dp, bottom = 32.dp),
            )
        }

        // Hidden during an ad, even if a count is pending.
        if (resumeCountdown >= 0 && currentAd == null) {
            ResumePrompt(
                resumeAtMs = resumeAtMs,
                seconds = resumeCountdown,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 32.dp, bottom = 32.dp),
            )
        }

        if (currentAd != null) {
            // Receives the elapsed seconds so the label and the key handler use the same skip
            // threshold.
            AdSkipButton(currentAd!!, adElapsed, Modifier.align(Alignment.TopEnd))
        }

        AnimatedVisibility(
            visible = showTitle,
            modifier = Modifier.align(Alignment.TopStart),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                state.title,
                Modifier.padding(32.dp),
                color = AppColors.TextPrimary,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

/**
 * Shows the next episode's name, cut to one line with an ellipsis, and the seconds left from
 * nextCountdown.
 */
@Composable
private fun NextEpisodePrompt(
    title: String,
    seconds: Int,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier
            .clip(shape)
            .border(1.dp, Color.Black.copy(alpha = 0.7f), shape)
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(
                "Tiếp theo: $title",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                "Tự động chuyển sau ${seconds}s · Bấm OK để xác nhận",
                color = Color.White.copy(alpha = 0.65f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows the saved position, formatted by TimeUtils.formatDuration, and the seconds left before
 * playback rewinds to the start.
 */
@Composable
private fun ResumePrompt(
    resumeAtMs: Long,
    seconds: Int,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier
            .clip(shape)
            .border(1.dp, Color.Black.copy(alpha = 0.7f), shape)
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(20.dp, 14.dp),
    ) {
        Text(
            "Tiếp tục xem từ ${TimeUtils.formatDuration(resumeAtMs)}?",
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            "OK tiếp tục (phát lại từ đầu sau ${seconds}s)",
            color = Color.White.copy(alpha = 0.65f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Each speed gets its own remembered FocusRequester, and focus jumps to the current speed's chip
 * on first composition, so D-pad keys move between chips and OK picks the focused one.
 */
@Composable
private fun SpeedSelector(
    speed: Float,
    onSelect: (Float) -> Unit,
) {
    val focusRequesters = remember { playbackSpeeds.map { FocusRequester() } }
    // indexOf returns -1 for a speed not in the list, which is raised to 0.
    val speedIndex = playbackSpeeds.indexOf(speed).coerceAtLeast(0)
    LaunchedEffect(Unit) {
        focusRequesters[speedIndex].requestFocus()
    }
    Row(
        Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "Tốc độ",
            color = AppColors.TextPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.width(16.dp))
        playbackSpeeds.forEachIndexed { index, s ->
            val selected = s == speed
            var focused by remember { mutableStateOf(false) }
            val shape = RoundedCornerShape(8.dp)
            Box(
                Modifier
                    .focusRequester(focusRequesters[index])
                    .padding(horizontal = 4.dp)
                    .onFocusChanged { focused = it.isFocused }
                    .focusable()
                    .onKeyEvent {
                        // Chips act on KeyUp. KeyDown events fall through to the screen handler,
                        // whose open-picker branch returns false for everything except Back.
                        if (it.type == KeyEventType.KeyUp &&
                            (it.key == Key.DirectionCenter || it.key == Key.Enter)
                        ) {
                            onSelect(s)
                            true
                        } else {
                            false
                        }
                    }
                    .clip(shape)
                    .background(
                        if (focused) AppColors.Accent.copy(alpha = 0.3f)
                        else if (selected) AppColors.Accent.copy(alpha = 0.2f)
                        else Color.Transparent,
                    )
                    .border(
                        1.dp,
                        if (focused) AppColors.Accent
                        else if (selected) AppColors.Accent.copy(alpha = 0.5f)
                        else Color.Transparent,
                        shape,
                    )
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (s == 1f) "1x" else "${s}x",
                    color = if (focused) AppColors.Accent else if (selected) AppColors.Accent else AppColors.TextSecondary,
                    fontWeight = if (!selected && !focused) FontWeight.Normal else FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Composable
private fun AdSkipButton(ad: VideoAd, elapsedSec: Int, modifier: Modifier = Modifier) {
    // The same comparison as in the key handler: with skipAfterSeconds 5 and 2 seconds elapsed the
    // label shows 3s, and at 5 it switches to the skip prompt.
    val canSkip = elapsedSec >= ad.skipAfterSeconds
    Column(
        modifier
            .padding(24.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.7f))
            .padding(16.dp, 10.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text("Quảng cáo", style = MaterialTheme.typography.labelMedium, color = Color.Black)
        if (canSkip) {
            Text(
                "Bấm OK để bỏ qua ▶",
                Modifier.padding(top = 4.dp),
                color = AppColors.Accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Text(
                "Bỏ qua sau ${ad.skipAfterSeconds - elapsedSec}s",
                Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodySmall,
                color = Color.Black.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * The pre-roll draw, once per content URL: with ads enabled and video ads listed, a nextInt(100)
 * below prerollChance picks one of them at random. Null plays the content at once.
 */
private fun pickPreRollAd(): VideoAd? {
    // Returns null when the manifest is missing or its enabled flag is off.
    val ads = AdMediaCache.manifestAds?.takeIf { it.enabled } ?: return null
    // nextInt(100) yields 0 to 99, so a prerollChance of 30 passes for 30 of the 100 values; 0
    // never shows an ad and 100 or more always does.
    if (ads.videoAds.isEmpty() || Random.nextInt(100) >= ads.prerollChance) return null
    // Each listed ad is equally likely.
    return ads.videoAds.random(Random)
}
