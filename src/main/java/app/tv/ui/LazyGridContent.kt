/*
 * Builds the contents of a lazy grid when invoked with a LazyGridScope: an optional full-width
 * header, then one keyed cell per item, then an optional trailing cell. The class is itself a
 * function of the scope, so an instance can be passed wherever a grid content lambda is expected.
 * Apart from the header, which it invokes, it forwards its constructor arguments unchanged to the
 * cell composables.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.detail.SearchToggleItemContent

internal class LazyGridContent(
    private val header: (@Composable () -> Unit)?,
    private val items: List<Vod>,
    private val showSeeMore: Boolean,
    private val sectionMap: Map<Vod, String>,
    private val focusRequester: FocusRequester,
    private val secondaryFocusRequester: FocusRequester,
    private val onAction: () -> Unit,
    private val onFocus: (Vod) -> Unit,
    private val onSelect: (Vod) -> Unit,
    private val lastFocusedIndex: MutableIntState,
    private val seeMoreVisible: Boolean,
    private val onSeeMore: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        header?.let { headerContent ->
            scope.item(key = "grid-header", span = { GridItemSpan(maxLineSpan) }) { headerContent() }
        }
        // Keys come from each item's id, so ids must be unique within items and must not equal the
        // two fixed string keys, since a lazy grid rejects duplicate keys. Each cell receives the
        // full list plus its index rather than a single item.
        scope.items(count = items.size, key = { index -> items[index].id }) { index ->
            GridItemContent(
                items,
                sectionMap,
                focusRequester,
                secondaryFocusRequester,
                onAction,
                onFocus,
                onSelect,
                lastFocusedIndex,
                index,
            )
        }
        // Whether the trailing cell exists depends only on showSeeMore; seeMoreVisible is just
        // passed into that cell and does not decide whether it is added.
        if (showSeeMore) {
            scope.item(key = "see-more-grid") {
                SearchToggleItemContent(seeMoreVisible, items, onSeeMore, lastFocusedIndex)
            }
        }
    }
}
