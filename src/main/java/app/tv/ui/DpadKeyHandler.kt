/*
 * Turns two optional focus callbacks into a key-event handler. A key-down of DPAD up or down calls
 * the matching callback and returns its result. Any other event, or a missing callback, returns
 * false, so the event is not consumed.
 */
package app.tv.ui

import androidx.compose.ui.input.key.KeyEvent

class DpadKeyHandler(
    private val onFocusUp: (() -> Boolean)?,
    private val onFocusDown: (() -> Boolean)?,
    private val kind: Int,
) : (KeyEvent) -> Boolean {
    /**
     * The when has only an else branch, so every kind value is handled the same way.
     */
    override fun invoke(p1: KeyEvent): Boolean = when (kind) {
        else -> {
            val event = p1.nativeKeyEvent
            // Only key-down events are handled; 19 and 20 are DPAD up and DPAD down.
            if (event.action != 0) {
                false
            } else {
                when (event.keyCode) {
                    19 -> onFocusUp?.invoke() ?: false
                    20 -> onFocusDown?.invoke() ?: false
                    else -> false
                }
            }
        }
    }
}
