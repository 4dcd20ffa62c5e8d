/*
 * Receives flow values and, depending on kind, does one of two things. It either starts or ends a
 * text input session for a selection controller, or it keeps three running open/close counts and
 * mirrors whether each is positive onto a screen state. The constructor slots are untyped and are
 * cast inside emit, so what each one must hold depends on kind, and a wrong pairing throws a
 * ClassCastException on the first emission. The counts live in Ref.IntRef objects held for the
 * collector's lifetime, so they accumulate across emissions.
 */
package app.input

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import app.interaction.CounterEvent
import app.node.ScreenStateHolder
import app.player.ui.ScreenState
import app.text.SelectionLayout
import app.text.SelectionSpan
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CounterCollector(
    val firstCounter: Any,
    val secondCounter: Any,
    val thirdCounter: Any,
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val selfLocked = value as Boolean
                val controller = firstCounter as SelectionController
                // A false value or an unfocused controller ends the session; a session starts only
                // when the value is true and the controller has focus.
                if (!selfLocked || !controller.hasFocus) {
                    SelectionOverlay.endInputSession(controller)
                } else {
                    val sel = thirdCounter as TextFieldSelectionManager
                    // The selection manager's value and offset mapping are read at emit time, so
                    // the session starts from the text as it is now.
                    val latest = sel.value
                    val leaf = sel.offsetMapping
                    SelectionOverlay.startInputSession(secondCounter as SelectionLayout, controller, latest, target as SelectionSpan, leaf)
                }
            }
            else -> {
                val event = value as CounterEvent
                val rootRef = firstCounter as Ref.IntRef
                val folderRef = secondCounter as Ref.IntRef
                val lockRef = thirdCounter as Ref.IntRef
                val holder = target as ScreenState
                // Opened raises the first count, and both CloseA and CloseB lower it; OpenC/CloseC
                // and OpenD/CloseD pair with the second and third counts. Any other event changes
                // no count but still rechecks the flags below.
                if (event is CounterEvent.Opened) {
                    rootRef.element++
                } else if (event is CounterEvent.CloseA) {
                    rootRef.element--
                } else if (event is CounterEvent.CloseB) {
                    rootRef.element--
                } else if (event is CounterEvent.OpenC) {
                    folderRef.element++
                } else if (event is CounterEvent.CloseC) {
                    folderRef.element--
                } else if (event is CounterEvent.OpenD) {
                    lockRef.element++
                } else if (event is CounterEvent.CloseD) {
                    lockRef.element--
                }
                var dirty = false
                // Each flag is true only while its count is above zero. For example, Opened,
                // Opened, CloseA leaves the first count at 1, so anyOverlayOpen stays true; a
                // count at zero or below reads as false.
                val anyOverlayOpen = rootRef.element > 0
                val folderInPushedAddFlow = folderRef.element > 0
                val someCategoryLocked = lockRef.element > 0
                if (holder.anyOverlayOpen != anyOverlayOpen) {
                    holder.anyOverlayOpen = anyOverlayOpen
                    dirty = true
                }
                if (holder.folderInPushedAddFlow != folderInPushedAddFlow) {
                    holder.folderInPushedAddFlow = folderInPushedAddFlow
                    dirty = true
                }
                if (holder.someCategoryLocked != someCategoryLocked) {
                    holder.someCategoryLocked = someCategoryLocked
                    dirty = true
                }
                // The holder is invalidated only when at least one flag actually changed, so
                // events that leave all three flags as they were trigger no invalidation.
                if (dirty) {
                    ScreenStateHolder.invalidate(holder)
                }
            }
        }
    }
}
