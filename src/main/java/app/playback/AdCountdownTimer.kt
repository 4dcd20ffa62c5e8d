/*
 * Runs one countdown step per call: after a one-second delay it passes e() minus one to k(). When
 * e() returns exactly zero, it starts the pending episode instead of delaying.
 */
package app.playback

import X.G0_2
import X.H0_2
import X.I0_2
import androidx.media3.exoplayer.ExoPlayer
import catalog.Episode
import kotlinx.coroutines.delay

suspend fun AdCountdownTimer(
    countdown: G0_2,
    controller: ShortVideoViewModel,
    player: ExoPlayer,
    pendingMedia: I0_2<Episode?>,
    videoSlug: I0_2<String>,
    playing: I0_2<Boolean>,
    position: H0_2,
    duration: H0_2
) {
    if (countdown.e() <= 0) {
        // A negative value from e() ends the call without playing anything.
        if (countdown.e() == 0) {
            // Play the pending episode once the countdown reaches zero
            startPendingPlayback(
                controller,
                player,
                pendingMedia,
                countdown,
                videoSlug,
                playing,
                position,
                duration
            )
        }
        return
    }
    delay(1000)
    countdown.k(countdown.e() - 1)
}
