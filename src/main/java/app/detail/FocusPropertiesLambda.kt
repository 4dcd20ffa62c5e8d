/*
 * Applied to a u_2 for the item at position index within a run of count items.
 */
package app.detail

import s0.C_2
import s0.u_2

class FocusPropertiesLambda(
    private val index: Int,
    private val target: C_2?,
    private val count: Int,
    private val items: List<C_2>
) : Function1<u_2, Unit> {
    override fun invoke(focusProperties: u_2) {
        var i = this.index
        if (i == 0) {
            if (target != null) focusProperties.c(target)
            focusProperties.a(C_2.c)
        }
        // E.g. count 3: index 0 gets d(items[1]), index 1 gets d(items[2]), and index 2, the last,
        // gets none.
        if (i < count - 1) {
            i++
            focusProperties.d(items[i])
        }
    }
}
