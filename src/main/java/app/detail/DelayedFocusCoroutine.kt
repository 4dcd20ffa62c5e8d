/*
 * Suspend lambda that calls C_2.a on one of two targets, chosen from the current DetailUiState, or
 * on neither.
 */
package app.detail

import X.B0_2
import X.I0_2
import kotlinx.coroutines.CoroutineScope
import s0.C_2
import kotlin.coroutines.coroutineContext

class DelayedFocusCoroutine(
    private val first: C_2,
    private val shouldRequest: Boolean,
    private val second: C_2,
    private val state: I0_2<DetailUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value.episodeSearchActive) {
            C_2.a(first)
        } else if (shouldRequest) {
            // Reached only when search is inactive and shouldRequest is true; with both false the
            // lambda returns without any call.
            B0_2.a(coroutineContext).o(j0.k_2(29))
            C_2.a(second)
        }
    }
}
