/*
 * A Node that is called as a suspend function with a NodeScope and an Element.
 */
package app.suspend

import element.Element

import node.Node
import node.NodeScope

public interface SuspendOperation : Node {
    public suspend operator fun invoke(scope: NodeScope, element: Element): Any?
}
