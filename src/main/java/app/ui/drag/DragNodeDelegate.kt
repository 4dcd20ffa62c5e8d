/*
 * Exposes the dispatcher's root node through j0_2: a returns it, b ignores updates, and equality
 * is identity, consistent with hashing the node.
 */
package app.ui.drag

import N0.j0_2

class DragNodeDelegate(
    private val dispatcher: DragEventDispatcher,
) : j0_2<DragTargetNode>() {
    override fun a(): DragTargetNode = dispatcher.node

    override fun b(node: DragTargetNode) {}

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = dispatcher.node.hashCode()
}
