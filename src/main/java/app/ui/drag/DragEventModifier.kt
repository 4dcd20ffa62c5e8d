/*
 * Combines o_2 and the DragEventHandler callbacks into one type.
 */
package app.ui.drag

import N0.o_2

@v4.d_2
interface DragEventModifier :
    o_2,
    DragEventHandler
