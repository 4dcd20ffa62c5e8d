/*
 * Modifier node that draws through a DisappearingItemsAnimator assigned by
 * DisappearingItemsElement. When detached, it resets that animator and clears the animator's link
 * back to this node, the same unlinking that update performs when it swaps animators. Equality and
 * hash follow the animator.
 */
package app.animation.disappearing

import app.modifier.ModifierNodeBase
import app.nodes.ContentDrawingScope
import app.nodes.DrawingNode

class DisappearingItemsNode : ModifierNodeBase(), DrawingNode {
    /**
     * Must be set before draw, onDetached, equals or hashCode run, since each of them reads it and
     * an unset lateinit throws.
     */
    lateinit var animator: DisappearingItemsAnimator

    override fun onDetached() {
        animator.run {
            reset()
            attachedNode = null
        }
    }

    override fun onAttached() {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisappearingItemsNode) return false
        if (animator != other.animator) return false
        return true
    }

    override fun hashCode(): Int {
        return animator.hashCode()
    }

    override fun draw(scope: ContentDrawingScope) {
        val items = animator.items
        if (items.size > 0) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.u(items[0])
            throw NullPointerException()
        }
        scope.drawContent()
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsNode(animator=$animator)"
    }
}
