/*
 * Serves as a DisposableEffect body. When invoked, it builds a PlayerEventListener from all the
 * shared playback state and registers it on the player. It then returns a PlayerListenerDisposable
 * that holds the effect scope, the player and that listener. Because it implements the
 * DisposableEffectScope-to-DisposableEffectResult function type, an instance can be passed
 * wherever that lambda is expected. Each invocation creates and adds a new listener.
 */
package app.playback

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.animation.disappearing.PlayerListenerDisposable
import app.feed.Playlist
import app.model.HlsServer
import kotlinx.coroutines.CoroutineScope

class PlayerListenerEffect(
    private val callbacks: Playlist,
    private val episodeSource: MutableIntState,
    private val tickSource: MutableIntState,
    private val resumeSource: MutableLongState,
    private val ownerState: MutableState<Boolean>,
    private val retrySource: MutableState<Boolean>,
    private val statusSource: MutableState<String>,
    private val player: ExoPlayer,
    private val hlsServerList: List<HlsServer>,
    private val scope: CoroutineScope,
    private val videoState: ShortFeedUiState,
    private val viewModel: ShortVideoViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlayerEventListener(
            callbacks = callbacks,
            episodeSource = episodeSource,
            tickSource = tickSource,
            resumeSource = resumeSource,
            ownerState = ownerState,
            retrySource = retrySource,
            statusSource = statusSource,
            player = player,
            hlsServerList = hlsServerList,
            scope = scope,
            videoState = videoState,
            viewModel = viewModel
        )
        // The listener is added before the disposable is built, so the disposable holds the very
        // instance now attached to the player.
        player.addListener(listener)
        return PlayerListenerDisposable(effectScope, player, listener)
    }
}
