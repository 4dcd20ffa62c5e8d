/*
 * Composes one layout node around a content lambda received as the argument. The node gets a
 * measure policy from androidx.compose.foundation.layout.p_2.d and a composed modifier. Then the
 * subtitle text may be emitted, and the content is invoked inside the same node, so the text
 * precedes the content among its children.
 */
package app.tv.ui

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import theme.AppColors

class LabeledTextBlock(
    val title: String,
    val subtitle: String,
    val kind: Int
    ) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        p1: Any?,
        composer: Composer,
        changed: Int
    ) {
        val content = p1 as Function2<Composer, Int, Unit>
        var changed = changed
        // When the caller left the content's change bits unset, changedInstance decides them: 4
        // means changed, 2 means unchanged.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changedInstance(content)) 4 else 2
        }
        // The whole node is reused only when the content is known unchanged and the composer
        // allows skipping.
        if ((changed and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.layout.y0_2.c
            val boxMeasurePolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.d, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val hashCompositionLocal = composer.currentCompositionLocalMap
            val composed = a.a_2.x(composer, modifier)
            val layoutApplier = N0.l_2.b
            // Node emission needs an Applier; without one this throws before any node is started.
            if (composer.applier !is Applier<*>) {
                X.m_2.p()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node at this
            // position is reused.
            if (composer.inserting) composer.createNode(
                layoutApplier
            )
            else
                composer.useNode()
            // These writes must run after the node is started at 115 and before endNode, or they
            // would apply to the wrong node.
            X.m_2.y(N0.l_2.f, composer, boxMeasurePolicy)
            X.m_2.y(N0.l_2.e, composer, hashCompositionLocal)
            X.m_2.o(composer, compositeKeyHash, N0.l_2.g)
            X.m_2.v(composer, N0.l_2.h)
            X.m_2.y(N0.l_2.d, composer, composed)
            // Both kinds draw the same content and differ only in the group key.
            composer.startReplaceableGroup(if (kind == 0) 311725557 else -1808853221)
            // The subtitle is shown only while the title is blank.
            if (title.isBlank()) {
                val textColor = AppColors.hint
                val textStyle = (composer.consume(androidx.compose.material3.Z_2.a) as androidx.compose.material3.Y_2).k
                androidx.compose.material3.T_2.b(
                    subtitle, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 2,
                    false, 1, 0, null, textStyle, composer, 0, 3120, 55290
                )
            }
            composer.endReplaceableGroup()
            // Only the content's own change bits, masked by 0xe, are forwarded to it.
            content.invoke(composer, changed and 0xe)
            // Closes the node opened at 115; every path past 115 reaches this call.
            composer.endNode()
        }
    }
}
