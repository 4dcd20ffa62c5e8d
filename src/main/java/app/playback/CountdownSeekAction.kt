/*
 * Each call moves a countdown one step. A positive count waits one second and then drops by one.
 * At zero the call seeks the player to the resume position, starts playback and parks the count at
 * -1. Errors from the seek or play are swallowed, and the count is parked either way.
 */
package app.playback

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

class CountdownSeekAction(
    private val countdown: MutableIntState,
    private val player: ExoPlayer,
    private val resumeSource: MutableLongState
) {
    suspend operator fun invoke() {
        // Any negative count is the parked state, so calls after the seek do nothing.
        if (countdown.intValue <= 0) {
            if (countdown.intValue == 0) {
                runCatching {
                    player.seekTo(resumeSource.longValue)
                    player.play()
                }
                countdown.intValue = -1
            }
        } else {
            delay(1000)
            countdown.intValue -= 1
        }
    }
}
