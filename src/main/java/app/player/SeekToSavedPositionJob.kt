/*
 * Steps a seek countdown by one second per call, then seeks to the saved position and starts
 * playback once the countdown reaches zero.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

// Seek 到上次播放位置
//   └── 倒计时 → Seek → 开始播放

suspend fun seekToSavedPositionJob(player: ExoPlayer, seekCountdown: MutableIntState, savedPosition: MutableLongState) {
    if (seekCountdown.intValue > 0) { delay(1000); seekCountdown.intValue = seekCountdown.intValue - 1 }
    else if (seekCountdown.intValue == 0) {
        player.seekTo(savedPosition.longValue)           // Seek 到记录的位置
        player.play()
        // Setting -1 makes later calls do nothing, so the seek runs only once.
        seekCountdown.intValue = -1
    }
}
