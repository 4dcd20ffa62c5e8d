/*
 * Picks one of five conversions by kind, which is fixed at construction. Each branch casts both
 * arguments to the types it expects, so mismatched arguments throw ClassCastException, and then
 * builds its result mostly from the second argument.
 */
package app.taxonomy.browse

import a.a_2
import com.velbevo.tvbox.data.dto.Taxonomy
import saveable.m_2
import app.ui.b1_2
import y.G_2
import z.F_2
import z.c_2
import z.n_2

/** Two-argument function whose result depends on [kind]. */
class ListMapper(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(item: Any?, slotIndex: Any?): Any? = when (kind) {
        /* Index and taxonomy: yields the taxonomy's id. */
        0 -> (item as Int).let {
            val pair = slotIndex as Taxonomy
            pair.id
        }
        1 -> (item as m_2).let {
            (slotIndex as b1_2).a.e()
        }
        2 -> (item as m_2).let {
            val store = slotIndex as G_2
            listOf(store.g(), store.h())
        }
        // Only the casts depend on the arguments; the returned value is built from the constant 1.
        3 -> (item as n_2).let {
            slotIndex as Int
            c_2(a_2.b(1))
        }
        else -> (item as m_2).let {
            // Any kind other than 0 to 3, including negative values, reaches this branch.
            val holder = slotIndex as F_2
            listOf(holder.g(), holder.d.c.e())
        }
    }
}
