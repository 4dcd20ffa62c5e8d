package app.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

// Waits for the next frame, then requests focus; a failed request is ignored.
suspend fun CoroutineScope.FocusRequestEffect(visibleState: MutableState<Boolean>, focusRequester: FocusRequester) {
    // Does nothing while the flag is false.
    if (!visibleState.value) return
    // One frame lets the requester attach to its node first.
    withFrameNanos { }
    runCatching { focusRequester.requestFocus() }
}
