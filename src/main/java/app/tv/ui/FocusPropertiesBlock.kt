/*
 * A focus-properties block that gives explicit left and right focus targets: each non-null
 * requester replaces the default neighbour in that direction, a null one leaves the default in
 * place, and kind does not change the result.
 */
package app.tv.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesBlock(
    private val focusLeft: FocusRequester?,
    private val focusRight: FocusRequester?,
    private val kind: Int,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        when (kind) {
            0 -> {
                focusLeft?.let { properties.left = it }
                focusRight?.let { properties.right = it }
            }
            else -> {
                focusLeft?.let { properties.left = it }
                focusRight?.let { properties.right = it }
            }
        }
    }
}
