package app.tv.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusLinkModifier(
    val focusRequester: FocusRequester,
    val mode: Int
) : Function1<FocusProperties, Unit> {

    override fun invoke(scope: FocusProperties) {
        // Mode 0 sets the left target and every other value the up target, both with the same requester.
        when (mode) {
            0 -> scope.left = focusRequester
            else -> scope.up = focusRequester
        }
    }
}
