/*
 * Focus-change callback: when the state reports focus, it first passes value to callback and then
 * calls action with the requester and label. Unfocused states do nothing.
 */
package app.tv.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class ToggleOrPlaceBlock(
    private val callback: (Int) -> Unit,
    private val value: Int,
    private val action: (FocusRequester, String) -> Unit,
    private val focusRequester: FocusRequester,
    private val label: String,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            callback(value)
            action(focusRequester, label)
        }
    }
}
