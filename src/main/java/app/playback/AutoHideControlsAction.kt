/*
 * Hides the controls 1.5 seconds after a call finds them visible; a call made while they are
 * hidden does nothing.
 */
package app.playback

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class AutoHideControlsAction(
    private val visibleFlag: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (visibleFlag.value) {
            delay(1500)
            visibleFlag.value = false
        }
    }
}
