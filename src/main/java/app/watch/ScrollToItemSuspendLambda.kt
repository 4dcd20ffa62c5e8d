/*
 * Scrolls a list to a target index when that item is not yet visible, then waits on the frame
 * clock. It calls onFinished only if materializing the pending result does not throw.
 */
package app.watch

import app.focus.PendingResultCallback
import app.list.StateHolder
import app.runtime.CoroutineAccess
import app.saveable.SaveableCallback
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class ScrollToItemSuspendLambda(
    val index: Int?,
    val itemCount: Int,
    val listState: StateHolder,
    val onFinished: () -> Unit,
    val pendingResult: PendingResultCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = index ?: return
        // A null or negative index, or one not below itemCount, ends the call without scrolling or
        // calling onFinished. For example, index 5 with itemCount 5 returns here.
        if (target < 0 || target >= itemCount) return

        // scroll only when the target item is not among the visible items yet
        val targetVisible = listState.layoutInfo().visibleItems().any { it.index == target }
        if (!targetVisible) {
            StateHolder.scrollToItem(listState, target)
        }
        CoroutineAccess.frameClock(coroutineContext).withFrame(SaveableCallback(29))

        // runCatching turns any thrown exception into a failure, so onFinished is skipped and the
        // exception does not propagate.
        val result = runCatching { PendingResultCallback.materialize(pendingResult) }
        if (result.isSuccess) {
            onFinished()
        }
    }
}
