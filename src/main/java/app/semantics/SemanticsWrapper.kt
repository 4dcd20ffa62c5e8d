/*
 * Adapts a stored function to the w0 callback by invoking it with the given scope.
 */
package app.semantics

import N0.R0_2

class SemanticsWrapper(val block: Function1<SemanticsScope, Unit>) : n0.s_2(), R0_2 {
    override fun w0(scope: SemanticsScope) {
        block.invoke(scope)
    }
}
