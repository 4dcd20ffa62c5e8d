package app.tv.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Scrolls to the target item unless the state is set or the item is already visible.
suspend fun CoroutineScope.ScrollToItemEffect(targetIndex: Int, listState: LazyListState, visibleState: MutableState<Boolean>) {
    // A negative index means there is no target.
    if (visibleState.value || targetIndex < 0) return
    val indices = listState.layoutInfo.visibleItemsInfo
    val loaded = indices.any { it.index == targetIndex }
    if (loaded) return
    // This puts the target at the top of the viewport.
    listState.scrollToItem(targetIndex)
}
