/*
 * Drag callbacks that default to doing nothing, except onDragDropped, which every implementer must
 * answer with a Boolean.
 */
package app.ui.drag

import androidx.compose.ui.draganddrop.DragAndDropEvent as G_2

interface DragEventHandler {
    fun onDragLocation(holder: G_2) {
    }

    fun onDragStarted(holder: G_2) {
    }

    fun onDragExited(holder: G_2) {
    }

    fun onDragEnded(holder: G_2) {
    }

    fun onDragEntered(holder: G_2) {
    }

    fun onDragDropped(holder: G_2): Boolean
}
