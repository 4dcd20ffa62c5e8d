/*
 * Lets a coroutine suspend in awaitReady until its deferred is completed elsewhere. The node and
 * deferred fields connect the waiting caller with the attached ReadySignalNode that is asked to
 * report readiness.
 */
package app.animation.disappearing

import kotlinx.coroutines.CompletableDeferred
import markers.StableElement
import modifiers.ModifierNode
import nodes.NodeElement

@StableElement
class ReadySignal : NodeElement() {
    var node: ReadySignalNode? = null
    var deferred: CompletableDeferred<Unit>? = null

    override fun create(): ModifierNode = ReadySignalNode(this)
    override fun update(node: ModifierNode) {}

    // The signal is created on first wait; an attached node is asked to report readiness.
    suspend fun awaitReady() {
        // Concurrent waiters share one deferred, so only the first wait asks the node.
        val d = deferred ?: CompletableDeferred<Unit>().also {
            deferred = it
            val n = node
            if (n != null && n.isAttached) n.requestReady()
        }
        d.await()
    }

    override fun equals(other: Any?) = other === this
    override fun hashCode() = 234
}
