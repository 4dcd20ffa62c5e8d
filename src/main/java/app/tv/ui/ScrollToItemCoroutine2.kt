/*
 * Does nothing while the locked state is true or the index is negative. Otherwise it scans the
 * playlist's current items for one carrying itemIndex and calls G_2.j with that index only if none
 * has it.
 */
package app.tv.ui

import androidx.compose.runtime.MutableState
import y.G_2

class ScrollToItemCoroutine2(
    private val itemIndex: Int,
    private val playlist: G_2,
    private val lockedState: MutableState<Boolean>
) {
    suspend fun run() {
        val coroutine = this
        val lock = coroutine.lockedState.value
        // 1. check locked state
        if (lock == true) return
        val index = coroutine.itemIndex
        // 2. check index bounds
        if (index < 0) return
        // 3. check playlist for matching index
        val playlistFlow = coroutine.playlist.i()
        val items = playlistFlow.l()
        val contains = items.any { it.index == index }
        if (!contains) {
            G_2.j(coroutine.playlist, index)
        }
    }
}
