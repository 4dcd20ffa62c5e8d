/*
 * Presents a call to ObserverEntry.clearSemantics as a one-argument function over a
 * SemanticsScope.
 */
package app.semantics

import kotlin.jvm.internal.Lambda

class ClearSemanticsLambda(arity: Int) : Lambda<Unit>(arity), Function1<SemanticsScope, Unit> {
    override fun invoke(scope: SemanticsScope) {
        ObserverEntry.clearSemantics(scope)
    }
}
