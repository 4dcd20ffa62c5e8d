package app.tv.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusLinkModifier(
    val focusRequester: FocusRequester,
    val mode: Int
) : Function1<FocusProperties, Unit> {

    override fun invoke(scope: FocusProperties) {
        // Mode 0 applies h and every other value applies c, both with the same requester.
        when (mode) {
            0 -> scope.h(focusRequester)
            else -> scope.c(focusRequester)
        }
    }
}
