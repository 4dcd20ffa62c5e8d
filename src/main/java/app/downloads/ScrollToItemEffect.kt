/*
 * Scrolls a lazy list to a target index only if that item is not already visible, waits one frame,
 * then requests focus. onScrolled runs only if the focus request did not throw.
 */
package app.downloads

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun scrollToItemEffect(
    targetIndex: Int?,
    itemCount: Int,
    listState: LazyListState,
    onScrolled: () -> Unit,
    focusRequester: FocusRequester
) {
    val idx = targetIndex ?: return
    // Null or out-of-range targets return without scrolling or calling onScrolled. For example,
    // target 5 with itemCount 5 returns here.
    if (idx < 0 || idx >= itemCount) return
    val alreadyVisible = listState.layoutInfo.visibleItemsInfo.any { it.index == idx }
    if (!alreadyVisible) {
        listState.scrollToItem(idx)
    }
    // Let a frame pass before requesting focus
    withFrameNanos { }
    val result = runCatching { focusRequester.requestFocus() }
    if (result.isSuccess) onScrolled()
}
