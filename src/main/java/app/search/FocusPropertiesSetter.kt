/*
 * Builds a focus-properties block that assigns up to four optional requesters to the left, right,
 * down and up directions.
 */
package app.search

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSetter(
    private val firstFocus: FocusRequester?,
    private val secondFocus: FocusRequester?,
    private val thirdFocus: FocusRequester?,
    private val fourthFocus: FocusRequester?,
    private val variant: Int
) : (FocusProperties) -> Unit
{
    override fun invoke(focusProperties: FocusProperties) {
        // For any variant value, each non-null requester overrides its direction and each null one
        // leaves that direction as it was. For example, with only secondFocus set, only right
        // changes.
        when (variant) {
            0 -> {
                firstFocus?.let { focusProperties.left = it }
                secondFocus?.let { focusProperties.right = it }
                thirdFocus?.let { focusProperties.down = it }
                fourthFocus?.let { focusProperties.up = it }
            }
            else -> {
                firstFocus?.let { focusProperties.left = it }
                secondFocus?.let { focusProperties.right = it }
                thirdFocus?.let { focusProperties.down = it }
                fourthFocus?.let { focusProperties.up = it }
            }
        }
    }
}
