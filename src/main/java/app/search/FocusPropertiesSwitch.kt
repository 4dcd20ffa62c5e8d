/*
 * Builds a focus-properties block in which down points to the end requester only when useEnd is
 * set, and up always uses default focus search.
 */
package app.search

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSwitch(
    private val variant: Int,
    private val focusStart: FocusRequester,
    private val useEnd: Boolean,
    private val focusEnd: FocusRequester
) : (FocusProperties) -> Unit
{
    override fun invoke(focusProperties: FocusProperties) {
        when (variant) {
            // Variant 0 also sends left to the start requester. Any other variant leaves left and
            // right as they were.
            0 -> {
                focusProperties.left = focusStart
                focusProperties.up = FocusRequester.Default
                focusProperties.down = if (useEnd) focusEnd else FocusRequester.Default
            }
            else -> {
                focusProperties.up = FocusRequester.Default
                focusProperties.down = if (useEnd) focusEnd else FocusRequester.Default
            }
        }
    }
}
