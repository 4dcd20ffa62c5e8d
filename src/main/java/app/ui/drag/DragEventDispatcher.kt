/*
 * Feeds Android view drag events into a tree rooted at node. Enter, exit, location, drop and end
 * go only to the root node, and the end also empties the listener list, so registrations made
 * through add last for a single drag.
 */
package app.ui.drag

import N0.V0_2
import N0.h_2
import W1.l_2
import android.view.DragEvent
import android.view.View
import androidx.compose.ui.platform.r_2
import b1.G_2
import kotlin.jvm.internal.Ref

class DragEventDispatcher(client: r_2) : View.OnDragListener, DragTargetRegistry {
    val node = DragTargetNode()

    private val listeners = l.f_2<DragTargetNode>(0)

    val delegate = DragNodeDelegate(this)

    override fun onDrag(
        view: View,
        event: DragEvent,
    ): Boolean {
        val holder = G_2(event, 14)
        var result = false
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Visit the node tree; the visitor reports whether the drag is accepted
                val child = Ref.BooleanRef()
                val n = node
                val r = l_2(holder, n, child, 7)
                // The rest of the tree is walked only when visiting the root itself says to
                // continue, and the result is true only if some visit set the flag.
                if (r.invoke(n) == V0_2.ContinueTraversal) {
                    h_2.y(n, r)
                }
                result = child.element
                for (j in listeners) {
                    j.onDragStarted(holder)
                }
            }
            DragEvent.ACTION_DRAG_ENTERED -> node.onDragEntered(holder)
            DragEvent.ACTION_DRAG_EXITED -> node.onDragExited(holder)
            DragEvent.ACTION_DRAG_ENDED -> {
                node.onDragEnded(holder)
                listeners.clear()
            }
            DragEvent.ACTION_DRAG_LOCATION -> node.onDragLocation(holder)
            // Only a drop returns the node's answer; enter, exit, location, end and unknown
            // actions return false.
            DragEvent.ACTION_DROP -> result = node.onDragDropped(holder)
            else -> {}
        }
        return result
    }

    override fun contains(cellWrapper: DragTargetNode): Boolean {
        val contains = listeners.contains(cellWrapper)
        return contains
    }

    override fun add(cellWrapper: DragTargetNode) {
        listeners.add(cellWrapper)
    }
}
