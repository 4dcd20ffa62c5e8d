/*
 * Advances an ad countdown by one step per call: it waits a second and decrements while positive,
 * hands off to playPendingVideo at zero, and does nothing below zero.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun adCountdownJob(adCountdown: MutableIntState, viewModel: WatchViewModel, player: ExoPlayer, adState: MutableState<*>, pendingState: MutableState<*>) {
    if (adCountdown.intValue > 0) { delay(1000); adCountdown.intValue = adCountdown.intValue - 1 }
    else if (adCountdown.intValue == 0) playPendingVideo(viewModel, player, adState, adCountdown, pendingState)
}
