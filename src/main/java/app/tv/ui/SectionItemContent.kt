/*
 * Draws the trailing entry of a lazy feed row as a RoundedButton that calls onBack. It first picks
 * a focus requester, then builds one modifier from a ToggleOrPlaceBlock focus callback, an
 * optional FocusLinkModifier towards scrollTarget, and a DpadKeyHandler holding onFocusLeft and
 * onFocusRight.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp

class SectionItemContent(
    private val focusedIndex: Int?,
    private val items: List<FeedEntry>,
    private val focusRequester: FocusRequester,
    private val onBack: () -> Unit,
    private val paddingStart: Dp,
    private val paddingTop: Dp,
    private val spacing: Dp,
    private val onItemClick: (Int) -> Unit,
    private val itemContent: (FocusRequester, String) -> Unit,
    private val title: String,
    private val scrollTarget: FocusRequester?,
    private val onFocusLeft: (() -> Boolean)?,
    private val onFocusRight: (() -> Boolean)?,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember keeps one requester across recompositions, so focus requests made through it
        // keep reaching this button.
        val ownFocusRequester = remember { FocusRequester() }
        // The trailing entry takes the shared requester when it is the one to be focused.
        val rowFocusRequester = when {
            // With three feed entries, focusedIndex 3 selects focusRequester, while focusedIndex 2
            // or null keeps the own requester.
            focusedIndex != null && focusedIndex == items.size -> focusRequester
            else -> ownFocusRequester
        }
        val rowModifier = Modifier
            .focusRequester(rowFocusRequester)
            .onFocusChanged(
                remember(items, onItemClick, itemContent, rowFocusRequester, title) {
                    // items.size is passed as this entry's index; the remember keys rebuild the
                    // callback only when one of them changes.
                    ToggleOrPlaceBlock(onItemClick, items.size, itemContent, rowFocusRequester, title)
                },
            )
            .then(
                if (scrollTarget != null) {
                    Modifier.focusProperties(
                        remember(scrollTarget) { FocusLinkModifier(scrollTarget, 6) },
                    )
                } else {
                    // With no scrollTarget the empty Modifier adds no focus properties.
                    Modifier
                },
            )
            .onKeyEvent(
                remember(onFocusLeft, onFocusRight) {
                    DpadKeyHandler(onFocusLeft, onFocusRight, 2)
                },
            )
        // paddingStart, paddingTop and spacing are passed as the button's width, height and
        // extraHeight.
        RoundedButton(
            onClick = onBack,
            width = paddingStart,
            height = paddingTop,
            extraHeight = spacing,
            modifier = rowModifier,
        )
    }
}
