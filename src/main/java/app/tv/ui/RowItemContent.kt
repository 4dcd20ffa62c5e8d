/*
 * Builds one navigation menu entry per lazy list index. It marks the entry whose route equals
 * label and gives focus targets their focus requesters and a left focus link. It then passes a
 * remembered click callback to NavMenuItem.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import app.nav.NavItem

internal fun RowItemContent(
    items: List<NavItem>,
    label: String,
    selectable: Boolean,
    upFocus: FocusRequester?,
    downFocus: FocusRequester,
    leftFocus: FocusRequester?,
    onSelect: (String) -> Unit,
    enabled: Boolean,
    highlighted: Boolean
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val isSelected = item.route == label
    // The selected entry, or the first one when nothing is selected, receives the focus requesters.
    val isFocusTarget = isSelected || (!selectable && index == 0)
    val requesterModifier = if (isFocusTarget && upFocus != null) {
        // upFocus wins when present, and downFocus is used only when upFocus is null. With
        // selectable false, index 0 is a target in addition to any entry whose route matches
        // label.
        Modifier.focusRequester(upFocus)
    } else if (isFocusTarget) {
        Modifier.focusRequester(downFocus)
    } else {
        Modifier
    }
    var propertiesModifier: Modifier = Modifier
    if (isFocusTarget && leftFocus != null) {
        // Mode 0 makes leftFocus the left neighbour. The link is remembered by leftFocus, so the
        // same instance survives recomposition.
        val link = remember(leftFocus) { FocusLinkModifier(leftFocus, 0) }
        propertiesModifier = Modifier.focusProperties(link)
    }
    val modifier = requesterModifier.then(propertiesModifier)
    val onClick = remember(onSelect, item) { { onSelect(item.route) } }
    NavMenuItem(item, isSelected, onClick, modifier, enabled, highlighted)
}
