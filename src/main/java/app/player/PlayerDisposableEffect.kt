/*
 * Serves as a DisposableEffect body that ties a PlayerStateListener to the player while in
 * composition: each entry builds a fresh listener over the shared states and view model and
 * registers it, and the dispose callback removes that same instance.
 */
package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposableEffect(private val retryCounter: MutableIntState, private val delayCounter: MutableIntState, private val stateHolder: MutableLongState, private val positionState: MutableState<*>, private val bufferingState: MutableState<*>, private val errorState: MutableState<*>, private val player: ExoPlayer, private val viewModel: WatchViewModel) :
    (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlayerStateListener(retryCounter, delayCounter, stateHolder, positionState, bufferingState, errorState, player, viewModel)
        player.addListener(listener)
        // Removing the listener on dispose stops it from writing into states that have left
        // composition and keeps listeners from stacking up on re-entry.
        return scope.onDispose { player.removeListener(listener) }
    }
}
