/*
 * Once a second while scope is active, passes the player's currentPosition and duration to l() on
 * the two holders. Only while playing, it calls savePlaybackProgress for the current slug with
 * their a() values.
 */
package app.playback

import X.H0_2
import X.I0_2
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun PlaybackProgressPoller(
    scope: CoroutineScope,
    player: ExoPlayer,
    controller: ShortVideoViewModel,
    slug: I0_2<String>,
    position: H0_2,
    duration: H0_2
) {
    while (scope.isActive) {
        // runCatching keeps one failing tick from ending the loop.
        runCatching {
            if (player.duration > 0 && slug.value.isNotEmpty()) {
                position.l(player.currentPosition)
                duration.l(player.duration)
                if (player.isPlaying) {
                    controller.savePlaybackProgress(slug.value, position.a(), duration.a())
                }
            }
        }
        delay(1000)
    }
}
