/*
 * Turns D-pad and media key presses into player and feed actions, acting only on key-down and
 * returning whether the key was consumed. Each key checks the injected holders in its own order:
 * seekCounter and repeatCounter (Enter and Back only), the current ad, the overlay, a pending
 * selection offset, then the paused flag. Enter confirms whichever mode is active, and Up and Down
 * arm a one-step selection or act on a paused video. Left and Right seek ten seconds, or change
 * episode while paused, and Back leaves one mode per press before falling through to
 * onBackPressed.
 */
package app.playback

import C.Y_2
import C.d_2
import G0.b_2
import X.G0_2
import X.H0_2
import X.I0_2
import ads.preload.AdMediaCache
import android.view.KeyEvent
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import catalog.Episode
import com.velbevo.tvbox.data.dto.VideoAd
import episodes.EpisodeFinder
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own. Every mode it tests is read from and written to the holders passed
 * in, so it can be used wherever a function from b_2 to Boolean is expected.
 */
class KeyEventHandler(
    private val onSlugSubmit: ((String) -> Unit)?,
    private val cursor: d_2,
    private val controller: ShortVideoViewModel,
    private val scope: CoroutineScope,
    private val player: ExoPlayer,
    private val onBackPressed: () -> Unit,
    private val currentAd: I0_2<VideoAd?>,
    private val state: ShortFeedUiState,
    private val ads: List<VideoAd>,
    private val adCounter: G0_2,
    private val overlayVisible: I0_2<Boolean>,
    private val paused: I0_2<Boolean>,
    private val videoSlug: I0_2<String>,
    private val selectionOffset: I0_2<Int>,
    private val loading: I0_2<Boolean>,
    private val position: H0_2,
    private val duration: H0_2,
    private val seekActive: I0_2<Boolean>,
    private val seekCounter: G0_2,
    private val seekTarget: H0_2,
    private val repeatCounter: G0_2,
    private val pendingEpisode: I0_2<Episode?>
) : (b_2) -> Boolean {

    override fun invoke(wrapper: b_2): Boolean {
        val event = wrapper.a
        // Key-up events return false, so each press acts once; a held key still acts repeatedly
        // because Android delivers repeated ACTION_DOWN events.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        return when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // A non-negative e() on seekCounter wins over everything else: Enter seeks to
                // seekTarget.a() and resumes, then passes -1 to seekCounter.k.
                if (seekCounter.e() >= 0) {
                    // runCatching swallows player exceptions so the k(-1) call below still runs.
                    runCatching {
                        player.seekTo(seekTarget.a())
                        player.play()
                    }
                    seekCounter.k(-1)
                    true
                } else if (repeatCounter.e() >= 0) {
                    // Next comes a non-negative repeatCounter, which starts the pending episode
                    // right away, the same call AdCountdownTimer makes when e() returns zero.
                    startPendingPlayback(
                        controller,
                        player,
                        pendingEpisode,
                        repeatCounter,
                        videoSlug,
                        loading,
                        position,
                        duration
                    )
                    true
                } else if (overlayVisible.value) {
                    // Returning false lets other handlers receive the key while the overlay is
                    // visible.
                    false
                } else if (currentAd.value != null) {
                    // While an ad is set, Enter hands off to switchEpisode instead of acting on
                    // the feed.
                    switchEpisode(cursor, state, ads, scope, adCounter, player, currentAd)
                    true
                } else if (selectionOffset.value != 0) {
                    // The target is cursor.l() plus the offset, e.g. 4 with an offset of -1 gives
                    // 3. The offset is cleared before branching, so the selection is consumed
                    // whether or not an ad plays.
                    val target = cursor.l() + selectionOffset.value
                    selectionOffset.value = 0

                    // An ad is picked only when the cached manifest is enabled, has a non-empty
                    // shortVideoAds list, and Random.nextInt(100), which yields 0 to 99, is below
                    // shortAdChance. For example, a chance of 30 passes on 30 of the 100 values; a
                    // null manifest or any failed check leaves shortAd null.
                    val shortAd = AdMediaCache.manifestAds
                        ?.takeIf { it.enabled && it.shortVideoAds.orEmpty().isNotEmpty() }
                        ?.takeIf { Random.nextInt(100) < it.shortAdChance }
                        ?.shortVideoAds?.randomOrNull()

                    if (shortAd != null) {
                        // The ad plays in place of the feed and target is passed to adCounter.k;
                        // every ad-exit path later passes adCounter to switchEpisode.
                        currentAd.value = shortAd
                        adCounter.k(target)
                        runCatching {
                            // The player loads the URL returned by resolveCachedUrl, not the ad's
                            // raw videoUrl.
                            val cachedUrl = AdMediaCache.resolveCachedUrl(shortAd.videoUrl)
                            player.setMediaItem(MediaItem.fromUri(cachedUrl))
                            player.prepare()
                            player.play()
                        }
                    } else {
                        // Without an ad, Y_2.g runs with cursor and target in a coroutine launched
                        // on scope, so the handler returns at once.
                        scope.launch {
                            Y_2.g(cursor, target)
                        }
                    }
                    true
                } else if (paused.value) {
                    runCatching { player.play() }
                    paused.value = false
                    true
                } else if (player.isPlaying) {
                    // Was playing — pause it
                    runCatching { player.pause() }
                    paused.value = true
                    true
                } else {
                    // Not playing — start it
                    runCatching { player.play() }
                    paused.value = false
                    true
                }
            }

            // Up and Down test the ad before the overlay, unlike Enter, and have no seek or repeat
            // step.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (currentAd.value != null) {
                    switchEpisode(cursor, state, ads, scope, adCounter, player, currentAd)
                    true
                } else if (overlayVisible.value) {
                    false
                } else if (paused.value) {
                    // While paused, Up submits the current slug to onSlugSubmit, skipped when the
                    // slug is empty or no callback was given; the key is consumed either way.
                    if (videoSlug.value.isNotEmpty()) {
                        onSlugSubmit?.invoke(videoSlug.value)
                    }
                    true
                } else if (selectionOffset.value != 0) {
                    // A second Up or Down while an offset is pending cancels it rather than moving
                    // two steps, so this handler only ever sets the offset to -1, 0 or 1.
                    selectionOffset.value = 0
                    true
                } else {
                    // The previous item is offered only when cursor.l() is above 0; at 0 the press
                    // is consumed and does nothing.
                    if (cursor.l() > 0) selectionOffset.value = -1
                    true
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (currentAd.value != null) {
                    switchEpisode(cursor, state, ads, scope, adCounter, player, currentAd)
                    true
                } else if (overlayVisible.value) {
                    false
                } else if (paused.value) {
                    // While paused, Down opens the overlay, which Back closes.
                    overlayVisible.value = true
                    true
                } else if (selectionOffset.value != 0) {
                    selectionOffset.value = 0
                    true
                } else {
                    // The next item is offered only when l() is below o() - 1, e.g. with o() at 10
                    // up to l() of 8.
                    if (cursor.l() < cursor.o() - 1) selectionOffset.value = 1
                    true
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                // Horizontal keys go unconsumed while the overlay is shown or an offset is
                // pending, so no seek happens under those modes.
                if (overlayVisible.value || selectionOffset.value != 0) {
                    false
                } else {
                    // Rewind and fast-forward follow the Left and Right arrows, each moving 10 000
                    // ms.
                    val step = 10_000L
                    val isForward = event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        event.keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD

                    if (!paused.value) {
                        // The delta is signed, e.g. -10000 for Left or rewind.
                        seekBy(
                            player = player,
                            controller = controller,
                            position = position,
                            duration = duration,
                            videoSlug = videoSlug,
                            seekActive = seekActive,
                            delta = if (isForward) step else -step
                        )
                    } else {
                        // While paused, left/right switch episodes instead of seeking
                        val targetEpisode = if (isForward) {
                            // While paused, Right asks controller.nextEpisode for the episode
                            // after the current slug.
                            controller.nextEpisode(videoSlug.value)
                        } else {
                            // Left looks up the video's current episode on its current server
                            // through EpisodeFinder and, when found, calls restoreResumePosition
                            // for it. With no server the target is null and nothing changes.
                            val slug = videoSlug.value
                            val videoState = controller.mutableState.value.videoStates[slug]
                            val server = videoState?.currentServer
                            if (server != null) {
                                val episodeId = videoState?.currentEpisode?.id ?: ""
                                EpisodeFinder.findEpisode(server, episodeId)?.also { episode ->
                                    controller.restoreResumePosition(
                                        slug = slug,
                                        server = server,
                                        episode = episode
                                    )
                                }
                            } else {
                                null
                            }
                        }
                        // A found episode is loaded and played; loading and paused are cleared and
                        // 0L is passed to position.l and duration.l.
                        if (targetEpisode != null) {
                            runCatching {
                                player.setMediaItem(MediaItem.fromUri(targetEpisode.url))
                                player.prepare()
                                player.play()
                            }
                            loading.value = false
                            position.l(0L)
                            duration.l(0L)
                            paused.value = false
                        }
                    }
                    // The key is consumed even when no episode was found.
                    true
                }
            }

            // Back leaves one mode per press in the order ad, seekCounter, repeatCounter, overlay,
            // offset, paused, and calls onBackPressed only when none applies. It is always
            // consumed.
            KeyEvent.KEYCODE_BACK -> {
                when {
                    currentAd.value != null -> {
                        switchEpisode(cursor, state, ads, scope, adCounter, player, currentAd)
                    }
                    seekCounter.e() >= 0 -> {
                        runCatching {
                            // Unlike Enter, Back with a non-negative seekCounter restarts from 0
                            // rather than seeking to seekTarget.
                            player.seekTo(0L)
                            player.play()
                        }
                        seekCounter.k(-1)
                    }
                    repeatCounter.e() >= 0 -> {
                        repeatCounter.k(-1)
                        // The pending episode is dropped and the current item repeats from 0 under
                        // REPEAT_MODE_ONE. These player calls are outside runCatching, so their
                        // exceptions reach the caller.
                        pendingEpisode.value = null
                        player.repeatMode = Player.REPEAT_MODE_ONE
                        player.seekTo(0L)
                        player.play()
                    }
                    overlayVisible.value -> {
                        overlayVisible.value = false
                    }
                    selectionOffset.value != 0 -> {
                        selectionOffset.value = 0
                    }
                    paused.value -> {
                        runCatching { player.play() }
                        paused.value = false
                    }
                    else -> {
                        onBackPressed()
                    }
                }
                true
            }

            else -> {
                false
            }
        }
    }
}
