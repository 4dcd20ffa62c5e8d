/*
 * A drag target that can hold a nested target, child, which is the one last picked under the
 * pointer, plus an owner handler for its own level. Start and enter go to owner when it is set,
 * otherwise to child. A drop goes to child first, then to owner, and returns false when neither
 * exists. Location events re-pick child on every move and fire enter and exit as it changes, and
 * exit clears it.
 */
package app.ui.drag

import B0.c_2
import N0.V0_2
import N0.W0_2
import N0.h_2
import W1.l_2
import a.a_2
import b1.G_2
import kotlin.jvm.internal.Ref
import n0.s_2

class DragTargetNode :
    s_2(),
    W0_2,
    DragEventModifier,
    DragAwareNode,
    DragNodeMarker,
    DragEventHandler {
    var callback: ((Any?, Any?) -> Any?)? = null

    var child: DragTargetNode? = null

    var owner: DragEventHandler? = null

    val resolver: ((Any?) -> Any?)? = null

    var time: Long = 0L

    /**
     * Drops both links, so the next location event finds no previous child.
     */
    override fun K1() {
        owner = null
        child = null
    }

    override fun F(): Any = DragNodeKey

    override fun K(time: Long) {
        this.time = time
    }

    override fun onDragDropped(holder: G_2): Boolean {
        val child = child
        return if (child == null) {
            owner?.onDragDropped(holder) ?: false
        } else {
            child.onDragDropped(holder)
        }
    }

    override fun onDragLocation(holder: G_2) {
        // Find the child under the pointer and send enter/exit events when it changes
        val child = child
        val traverseCells =
            if (child != null && S4.a_2.g(child, a_2.p(holder))) {
                child
            } else {
                var found: W0_2? = null
                // When c.C is false no search runs, and the pick is treated as no target.
                if (!c.C) {
                    found = null
                } else {
                    var ref = Ref.ObjectRef<W0_2>()
                    val dragEventHandler = l_2(ref, this, holder, 8)
                    h_2.y(this, dragEventHandler)
                    found = ref.element
                }
                found as DragTargetNode?
            }
        // Example: with child A and the pointer now over B, B gets enter and location and A gets
        // exit. Going from none to B, the owner gets exit; going from A to none, the owner gets
        // enter and location.
        if (traverseCells != null && child == null) {
            traverseCells.onDragEntered(holder)
            traverseCells.onDragLocation(holder)
            owner?.onDragExited(holder)
        } else if (traverseCells == null && child != null) {
            val owner = owner
            if (owner != null) {
                owner.onDragEntered(holder)
                owner.onDragLocation(holder)
            }
            child.onDragExited(holder)
        } else if (traverseCells != child) {
            traverseCells?.onDragEntered(holder)
            traverseCells?.onDragLocation(holder)
            child?.onDragExited(holder)
        } else if (traverseCells != null) {
            traverseCells.onDragLocation(holder)
        } else {
            owner?.onDragLocation(holder)
        }
        // Stored so the next move compares against this pick.
        this.child = traverseCells
    }

    override fun onDragStarted(holder: G_2) {
        val owner = owner
        if (owner == null) {
            child?.onDragStarted(holder)
        } else {
            owner.onDragStarted(holder)
        }
    }

    override fun onDragExited(holder: G_2) {
        owner?.onDragExited(holder)
        child?.onDragExited(holder)
        child = null
    }

    override fun onDragEnded(holder: G_2) {
        // Visits this node with the c_2 visitor and continues into the tree only if that visit
        // returns ContinueTraversal.
        val dragEventHandler = c_2(holder, 25)
        if (dragEventHandler.invoke(this) == V0_2.ContinueTraversal) {
            h_2.y(this, dragEventHandler)
        }
    }

    override fun onDragEntered(holder: G_2) {
        val owner = owner
        if (owner == null) {
            child?.onDragEntered(holder)
        } else {
            owner.onDragEntered(holder)
        }
    }
}
