/*
 * Builds a focus-properties block in which left always goes to one requester, while right and down
 * go to their requesters only when their flags are set.
 */
package app.search

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSelector(
    private val focusLeft: FocusRequester,
    private val useRight: Boolean,
    private val focusRight: FocusRequester,
    private val useBottom: Boolean,
    private val focusBottom: FocusRequester
) : (FocusProperties) -> Unit
{
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.left = focusLeft
        // FocusRequester.Default uses the framework's normal focus search, so a false flag
        // restores default movement instead of blocking that direction.
        focusProperties.right = if (useRight) focusRight else FocusRequester.Default
        focusProperties.up = FocusRequester.Default
        focusProperties.down = if (useBottom) focusBottom else FocusRequester.Default
    }
}
