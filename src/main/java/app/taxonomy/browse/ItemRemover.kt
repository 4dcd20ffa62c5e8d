package app.taxonomy.browse

import X.I0_2
import y.G_2

/** Unless [enabled] is set, calls [G_2.j] for a non-negative [index] that none of the listed items carries. */
internal suspend fun removeItem(index: Int, playlist: G_2, enabled: I0_2<Boolean>) {
    if (enabled.value) return
    // A negative index skips the lookup entirely, so nothing is removed.
    if (index >= 0) {
        val removed = playlist.i().l()
        if (removed.none { it.index == index })
            G_2.j(playlist, index)
    }
}
