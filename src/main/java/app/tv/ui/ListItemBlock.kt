/*
 * Two LazyItemScope row composables. The first draws a chip that clears the selection: it counts
 * as selected when selectedValue is null or blank, and clicking it passes null to onSelect and
 * sets visibleState to false. The second only forwards its arguments to TopBar.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

@Composable
fun LazyItemScope.ListItemBlock(
    selectedValue: String?,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onSelect: (String?) -> Unit,
    visibleState: MutableState<Boolean>,
) {
    val selected = selectedValue.isNullOrBlank()
    // Only the selected chip takes the focus requester.
    var focusModifier: Modifier = Modifier
    // The requester is attached only when the chip is selected, so a focus request lands on it
    // just in that case; gaining focus then also sets visibleState to false.
    if (selected) {
        focusModifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    visibleState.value = false
                }
            }
    }
    ActionChip(
        label = "T\u1ea5t c\u1ea3",
        selected = selected,
        onClick = {
            onSelect(null)
            visibleState.value = false
        },
        modifier = modifier.then(focusModifier),
        enabled = true,
    )
}

@Composable
fun LazyItemScope.ListItemBlock(
    label: String?,
    subtitle: String?,
    items: List<String>,
    selectedItem: String?,
    onItemSelected: (String) -> Unit,
) {
    TopBar(label, subtitle, items, selectedItem, onItemSelected)
}
