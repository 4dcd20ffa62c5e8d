/*
 * Reacts to ExoPlayer state changes for the feed. On READY it launches MarkViewPosted for a slug
 * not yet in viewPostedSlugs and passes the player's duration to duration.l. On ENDED it exits an
 * active ad through switchEpisode, or else sets pendingMedia to the episode from resolveEpisode
 * and passes 5 to retryCounter.k.
 */
package app.playback

import C.d_2
import X.G0_2
import X.H0_2
import X.I0_2
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import catalog.Episode
import com.velbevo.tvbox.data.dto.VideoAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerEventListener(
    private val cursor: d_2,
    private val adCounter: G0_2,
    private val retryCounter: G0_2,
    private val duration: H0_2,
    private val slug: I0_2<String>,
    private val currentAd: I0_2<VideoAd?>,
    private val pendingMedia: I0_2<Episode?>,
    private val player: ExoPlayer,
    private val ads: List<VideoAd>,
    private val scope: CoroutineScope,
    private val state: ShortFeedUiState,
    private val controller: ShortVideoViewModel
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            val currentSlug = slug.value
            val videoState = controller.mutableState.value.videoStates[currentSlug]
            // READY recurs after every rebuffer, so slugs already in viewPostedSlugs are skipped.
            // Video ids of 0 or below are also skipped.
            if (videoState != null && currentSlug !in controller.mutableState.value.viewPostedSlugs) {
                val videoId = videoState.video.id
                if (videoId > 0L) {
                    controller.viewModelScope.launch {
                        MarkViewPosted(controller, videoId, currentSlug).invoke()
                    }
                }
            }
            runCatching { duration.l(player.duration) }
        }
        if (playbackState == Player.STATE_ENDED) {
            if (currentAd.value != null) {
                switchEpisode(cursor, state, ads, scope, adCounter, player, currentAd)
            } else {
                val result = controller.resolveEpisode(slug.value)
                // A null from resolveEpisode leaves pendingMedia and retryCounter untouched, so
                // playback simply stays ended.
                if (result != null) {
                    pendingMedia.value = result
                    retryCounter.k(5)
                }
            }
        }
    }
}
