/*
 * One Function1 class with two behaviours chosen by mode, which each public constructor fixes: the
 * C_2/FocusItemList constructor sets 0 and the lambda constructor sets 1. Mode 0 takes a u_2 and
 * sets neighbour targets from VideoDetailScreens.itemBefore and itemAfter; mode 1 takes a b_2 and
 * maps keys to the three lambdas. The Any fields are cast back on each call, so each constructor's
 * argument placement must match the casts in invoke.
 */
package app.detail

import G0.a_2
import G0.b_2
import G0.c_2
import app.focus.FocusItemList
import s0.C_2
import s0.u_2

class FocusOrKeyHandler private constructor(
    private val mode: Int,
    private val firstAction: Any,
    private val lastAction: Any,
    private val onSelect: Any,
    private val action: Int
) : Function1<Any?, Any?> {
    constructor(firstAction: () -> Boolean, lastAction: () -> Boolean, onSelect: (Int) -> Unit, action: Int) : this(
        1, firstAction, lastAction, onSelect, action
    )

    constructor(firstAction: C_2, action: Int, onSelect: FocusItemList, lastAction: C_2) : this(
        0, firstAction, lastAction, onSelect, action
    )

    override fun invoke(input: Any?): Any? {
        when (this.mode) {
            0 -> {
                val scope = input as u_2
                val itemList = this.onSelect as FocusItemList
                val lastItem = this.lastAction as C_2
                val firstItem = this.firstAction as C_2

                // The itemBefore result always goes to c, while h is set only when itemAfter
                // returns non-null.
                scope.c(VideoDetailScreens.itemBefore(itemList, lastItem, firstItem))
                val nextItem = VideoDetailScreens.itemAfter(itemList, firstItem)
                if (nextItem != null) {
                    scope.h(nextItem)
                }
                // Non-zero action stops here; only action 0 also calls a(C_2.c).
                if (action != 0) {
                    return Unit
                }
                scope.a(C_2.c)
                return Unit
            }
            else -> {
                val keyEventWrapper = (input as b_2).a
                // Only events whose c_2.d value matches 2 under c_2.b go further; all others
                // return false.
                if (!c_2.b(c_2.d(keyEventWrapper), 2)) {
                    return false
                }
                val key = c_2.a(keyEventWrapper.keyCode)
                // Key a_2.d returns firstAction's own Boolean, a_2.e returns lastAction's.
                if (a_2.a(key, a_2.d)) {
                    return (this.firstAction as () -> Boolean).invoke()
                }
                if (a_2.a(key, a_2.e)) {
                    return (this.lastAction as () -> Boolean).invoke()
                }
                // Either a_2.r or a_2.h calls onSelect with the stored action and always reports
                // true.
                if (a_2.a(key, a_2.r) || a_2.a(key, a_2.h)) {
                    (this.onSelect as (Int) -> Unit).invoke(Integer.valueOf(this.action))
                    return true
                }
                // Any other key leaves the event unhandled.
                return false
            }
        }
    }
}
