/*
 * Moves focus to a pending restore target after one frame. The pending index is cleared only when
 * focus succeeds.
 */
package app.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scrollCheck(
    items: List<*>,
    indexState: MutableState<Int?>,
    focusRequester: FocusRequester
) {
    val index = indexState.value ?: return
    // An out-of-range index stays pending.
    if (index >= items.size) return
    // Wait for the next frame before requesting focus.
    withFrameNanos { }
    // A failure, such as an unattached requester, leaves the index set for another attempt.
    val result = runCatching { focusRequester.requestFocus() }
    if (result.isSuccess) {
        indexState.value = null
    }
}
