package app.taxonomy.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/** When [enabled] is set, first waits a frame, then requests focus from [callback], ignoring any failure. */
internal suspend fun deferredAction(enabled: MutableState<Boolean>, callback: FocusRequester) {
    if (!enabled.value) return
    withFrameNanos { }
    // Failures from requestFocus are swallowed, so this function still returns normally.
    runCatching { callback.requestFocus() }
}
