package app.taxonomy.browse

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/** Unless [enabled] is set, scrolls [playlist] to a non-negative [index] that none of its visible items carries. */
internal suspend fun removeItem(index: Int, playlist: LazyListState, enabled: MutableState<Boolean>) {
    if (enabled.value) return
    // A negative index skips the lookup entirely, so nothing is scrolled.
    if (index >= 0) {
        val visible = playlist.layoutInfo.visibleItemsInfo
        if (visible.none { it.index == index })
            playlist.scrollToItem(index)
    }
}
