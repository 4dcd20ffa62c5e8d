/*
 * Brings one list item into view and focuses it. It stops early on a null or out-of-range index,
 * scrolls only when the item is not already visible, waits a frame, and calls onComplete only when
 * the focus request did not throw. It must run in a coroutine that has a frame clock, as
 * withFrameNanos needs one.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.dto.VideoItem

internal class ScrollToItemAction(
    private val index: Int?,
    private val items: List<VideoItem>,
    private val listState: LazyListState,
    private val onComplete: () -> Unit,
    private val focusRequester: FocusRequester,
) {
    suspend fun run() {
        val target = index ?: return
        // Example: with 5 items, an index of 5 or -1 returns without scrolling or focusing.
        if (target !in items.indices) return
        val visible = listState.layoutInfo.visibleItemsInfo.any { it.index == target }
        if (!visible) {
            listState.scrollToItem(target)
        }
        // Wait one frame so the item is laid out before requesting focus.
        withFrameNanos { }
        if (runCatching { focusRequester.requestFocus() }.isSuccess) {
            onComplete()
        }
    }
}
