/*
 * Interface with no members of its own beyond E_2, implemented by DragTargetNode.
 */
package app.ui.drag

import N0.E_2

interface DragAwareNode : E_2
