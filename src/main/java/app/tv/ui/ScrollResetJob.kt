package app.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun restorePendingFocus(
    items: List<*>,
    pendingFocusIndex: MutableState<Int?>,
    focusRequester: FocusRequester
) {
    val index = pendingFocusIndex.value
    // A null index, or one beyond the current list, leaves the request pending until the items
    // grow.
    if (index == null || index >= items.size) return
    // Wait one frame so the target is laid out before focus is requested
    withFrameNanos { }
    // The pending index is cleared only when requestFocus does not throw; on failure it stays for
    // a later retry.
    if (runCatching { focusRequester.requestFocus() }.isSuccess) {
        pendingFocusIndex.value = null
    }
}
