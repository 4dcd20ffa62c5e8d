/*
 * One function object whose behaviour is picked by kind. Kinds 0 and 1 build a list key from
 * configId, a dash, and a taxonomy id or filter value. Other kinds set configId as a semantics
 * receiver's content description and mark it as a heading.
 */
package app.tv.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import app.compose.state.ShortFilterOption
import com.velbevo.tvbox.data.dto.Taxonomy

class PrefixedKeyLambda(private val configId: String, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        // With configId "home" and an id that prints as 12, the key is "home-12"; a wrong argument
        // type fails the cast.
        0 -> "$configId-${(p1 as Taxonomy).id}"
        1 -> "$configId-${(p1 as ShortFilterOption).value}"
        2 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.contentDescription = configId
            semantics.heading()
            Unit
        }
        else -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.contentDescription = configId
            semantics.heading()
            Unit
        }
    }
}
