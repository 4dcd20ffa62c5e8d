/*
 * Builds a key handler that returns onUp(index) for a D-pad up press and false for any other
 * event.
 */
package app.tv.ui

import android.view.KeyEvent

internal fun upKeyHandler(
    onUp: (Int) -> Boolean,
    index: Int
): (androidx.compose.ui.input.key.KeyEvent) -> Boolean = { event ->
    val nativeEvent = event.nativeKeyEvent
    if (nativeEvent.action == KeyEvent.ACTION_DOWN && nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        onUp(index)
    } else {
        false
    }
}
