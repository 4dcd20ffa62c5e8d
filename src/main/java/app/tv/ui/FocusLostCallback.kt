/*
 * A focus listener that sets the shared visibleState to false each time the observed element
 * reports that it is focused; the kind value does not change this.
 */
package app.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusLostCallback(
    private val visibleState: MutableState<Boolean>,
    private val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        when (kind) {
            0 -> {
                if (focus.isFocused) {
                    visibleState.value = false
                }
            }
            else -> {
                if (focus.isFocused) {
                    visibleState.value = false
                }
            }
        }
    }
}
