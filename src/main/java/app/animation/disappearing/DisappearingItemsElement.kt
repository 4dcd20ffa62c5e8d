/*
 * Modifier element that binds one DisappearingItemsAnimator to a DisappearingItemsNode. create
 * makes a fresh node holding the animator. update moves an attached node to a new animator: it
 * first resets the old animator and clears its link to the node, then links the node and the new
 * animator to each other. Equality and hash come only from the animator.
 */
package app.animation.disappearing

import app.modifier.ModifierNodeBase
import app.nodes.NodeElement

internal class DisappearingItemsElement(
    val animator: DisappearingItemsAnimator,
) : NodeElement() {
    override fun create(): ModifierNodeBase {
        val node = DisappearingItemsNode()
        node.animator = animator
        return node
    }

    override fun update(node: ModifierNodeBase) {
        val disappearingItemsNode = node as DisappearingItemsNode
        // When the animators are equal, nothing changes, and the swap happens only while the node
        // is attached.
        if (disappearingItemsNode.animator != animator) {
            if (disappearingItemsNode.baseNode.isAttached) {
                disappearingItemsNode.animator.let {
                    it.reset()
                    it.attachedNode = null
                }
                animator.attachedNode = disappearingItemsNode
                disappearingItemsNode.animator = animator
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisappearingItemsElement) return false
        if (animator != other.animator) return false
        return true
    }

    override fun hashCode(): Int {
        return animator.hashCode()
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsElement(animator=$animator)"
    }
}
