/*
 * A single lifecycle observer serves three jobs: re-running the update check on resume, attaching
 * the back-invoked dispatcher on create, and pausing and resuming an ExoPlayer around
 * backgrounding. Callers must pass values of exactly the types the chosen branch casts to, or a
 * ClassCastException is thrown when a handled event arrives.
 */
package app.nav

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.forceupdate.AppShellState
import app.forceupdate.UpdateViewModel
import app.forceupdate.updateChecker
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Shared lifecycle observer; [kind] selects what the two captured values are and how events are handled
class LifecycleHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            // Both the shell state and the view model's own state must still require an update.
            // The check runs in viewModelScope, so it is cancelled when the view model is cleared.
            0 -> {
                // re-check on resume while the shell state still requires it
                if (event == Lifecycle.Event.ON_RESUME &&
                    ((second as State<*>).value as AppShellState).updateRequired
                ) {
                    val viewModel = first as UpdateViewModel
                    if (viewModel.uiState.value.updateRequired) {
                        viewModel.viewModelScope.launch { viewModel.updateChecker() }
                    }
                }
            }
            // Only ON_CREATE acts here; all other events are ignored.
            1 -> {
                val dispatcher = first as OnBackPressedDispatcher
                val activity = second as ComponentActivity
                if (event == Lifecycle.Event.ON_CREATE) {
                    dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
            }
            else -> {
                // pause playback while in background and resume only if it was playing
                val wasPlaying = first as Ref.BooleanRef
                val player = second as ExoPlayer
                // Every kind other than 0 or 1 lands here. isPlaying has to be read before
                // pause(), because read afterwards it reports not playing. The shared BooleanRef
                // carries that reading to ON_RESUME.
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        wasPlaying.element = player.isPlaying
                        player.pause()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        if (wasPlaying.element) {
                            player.play()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
