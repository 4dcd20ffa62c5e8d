package app.tv.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Brings the entry of the given video into view if it is off screen, waits one frame and then focuses it.
suspend fun scrollToItem(
    targetVideoIndex: Int?,
    items: List<FeedEntry>,
    totalCount: Int,
    listState: LazyListState,
    onSuccess: () -> Unit,
    bringIntoViewRequester: FocusRequester,
) {
    // A null target means there is nothing to scroll to or focus.
    val videoIndex = targetVideoIndex ?: return
    val listIndex = items
        .indexOfFirst { it is VideoEntry && it.videoIndex == videoIndex }
        .takeIf { it >= 0 } ?: -1
    // An entry that is not found, or that sits at or past totalCount, is ignored.
    if (listIndex < 0 || listIndex >= totalCount) return
    val isVisible = listState.layoutInfo.visibleItemsInfo.any { it.index == listIndex }
    if (!isVisible) {
        listState.scrollToItem(listIndex)
    }
    // Waiting one frame lets the scrolled-to entry be composed before focus is requested.
    withFrameNanos { }
    // onSuccess runs only when requestFocus does not throw.
    runCatching { bringIntoViewRequester.requestFocus() }.onSuccess { onSuccess() }
}
