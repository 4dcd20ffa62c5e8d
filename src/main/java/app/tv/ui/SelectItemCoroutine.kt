/*
 * Records newValue as the selection. When the selection changed or was unset, it calls G_2.j if no
 * playlist item carries the index, the same check ScrollToItemCoroutine2 makes. Only on the first
 * selection, and only while unlocked, does it wait one frame and call C_2.a on the requester,
 * discarding any exception that call throws.
 */
package app.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import s0.C_2
import y.G_2

class SelectItemCoroutine(
    private val index: Int,
    private val newValue: String,
    private val playlist: G_2,
    private val selectedState: MutableState<String?>,
    private val lockedState: MutableState<Boolean>,
    private val requester: C_2
) {
    suspend fun run(scope: CoroutineScope) {
        val coroutine = this
        val index = coroutine.index
        if (index < 0) return
        val initial = (coroutine.selectedState.value == null)
        val update = (coroutine.selectedState.value == coroutine.newValue)
        coroutine.selectedState.value = coroutine.newValue
        // Example: a previous value of "a" and a new value of "a" skip the lookup, and the run
        // then returns because initial is false.
        if (!update || initial) {
            val itemAtIndex = coroutine.playlist.i().l().any { it.index == index }
            if (!itemAtIndex) {
                G_2.j(coroutine.playlist, index)
            }
        }
        if (!initial) return
        val isLocked = coroutine.lockedState.value
        if (isLocked) return
        // wait for the next frame before moving focus
        withFrameNanos { }
        runCatching {
            C_2.a(coroutine.requester)
        }
    }
}
