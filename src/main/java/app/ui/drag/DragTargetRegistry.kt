/*
 * Membership test and insertion for drag target nodes, implemented by DragEventDispatcher.
 */
package app.ui.drag

interface DragTargetRegistry {
    fun contains(cellWrapper: DragTargetNode): Boolean

    fun add(cellWrapper: DragTargetNode)
}
