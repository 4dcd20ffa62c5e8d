/*
 * Counts seconds into adSeconds, starting from zero, while an ad is set, until the ad is cleared
 * or the coroutine scope is cancelled.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velbevo.tvbox.data.dto.VideoAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 广告计时器 — 广告展示期间每秒计数加一

suspend fun CoroutineScope.adWatchTimer(adState: MutableState<VideoAd?>, adSeconds: MutableIntState) {
    if (adState.value == null) return
    adSeconds.intValue = 0
    // The null check comes before the delay, so an ad cleared partway through a second still adds
    // that second.
    while (isActive) { if (adState.value == null) break; delay(1000); adSeconds.intValue = adSeconds.intValue + 1 }
}
