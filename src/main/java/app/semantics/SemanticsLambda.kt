/*
 * Acts as one of two functions selected by mode. Mode 0 stores the wrapped key in a SemanticsScope
 * under SnapshotLock.propertyKey. Any other mode returns whether the argument equals key.
 */
package app.semantics

import app.common.FocusSearchCompat
import kotlin.jvm.internal.Lambda

class SemanticsLambda(val key: String, val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? = when (mode) {
        0 -> (argument as SemanticsScope).run {
            set(
               SnapshotLock.propertyKey,
                FocusSearchCompat.wrap(key)
            )
        }
        else -> key == argument as String?
    }
}
