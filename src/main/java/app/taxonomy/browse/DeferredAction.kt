package app.taxonomy.browse

import X.B0_2
import X.I0_2
import saveable.k_2
import s0.C_2
import kotlin.coroutines.coroutineContext

/** When [enabled] is set, first awaits `o` on the context's [B0_2] value, then calls [C_2.a] with [callback], ignoring any failure. */
internal suspend fun deferredAction(enabled: I0_2<Boolean>, callback: C_2) {
    if (!enabled.value) return
    B0_2.a(coroutineContext).o(k_2(29))
    // Failures from C_2.a are swallowed, so this function still returns normally.
    runCatching { C_2.a(callback) }
}
