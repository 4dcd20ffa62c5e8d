/*
 * Suspend lambda that, when indexState holds a non-negative index, clears it and then calls C_2.a
 * on the focusable at that index.
 */
package app.detail

import X.B0_2
import X.I0_2
import kotlinx.coroutines.CoroutineScope
import s0.C_2
import kotlin.coroutines.coroutineContext

class FocusRestoreCoroutine(
    private val indexState: I0_2<Int>,
    private val focusables: List<C_2>,
    private val itemCount: List<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (indexState.value >= 0) {
            val i = indexState.value
            // Cleared before suspending, so later runs do nothing until a new index is stored.
            indexState.value = -1
            // Wait two frames so the target items are laid out before requesting focus
            B0_2.a(coroutineContext).o(j0.k_2(29))
            B0_2.a(coroutineContext).o(j0.k_2(29))
            runCatching {
                // Clamped to itemCount's range: 7 with 5 entries becomes 4; an empty itemCount
                // makes coerceIn throw, which runCatching discards.
                C_2.a(focusables[i.coerceIn(0, itemCount.lastIndex)])
            }
        }
    }
}
