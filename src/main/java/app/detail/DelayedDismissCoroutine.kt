/*
 * Suspend lambda that calls G_2.j(scrollState, 0), then runs the B0_2 step on the coroutine
 * context, then calls C_2.a(target) inside runCatching, which discards any exception.
 */
package app.detail

import X.B0_2
import kotlinx.coroutines.CoroutineScope
import s0.C_2
import y.G_2
import kotlin.coroutines.coroutineContext

class DelayedDismissCoroutine(
    private val scrollState: G_2,
    private val target: C_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        G_2.j(scrollState, 0)
        B0_2.a(coroutineContext).o(j0.k_2(29))
        runCatching {
            C_2.a(target)
        }
    }
}
