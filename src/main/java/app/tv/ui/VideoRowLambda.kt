/*
 * Renders one horizontal lazy row of video items and hands every cell to VideoRowItem. Each cell
 * receives the whole list, the row index, all callbacks, both focus requesters and its own
 * position.
 */
package app.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.dp
import com.velbevo.tvbox.data.dto.VideoItem

@Composable
internal fun VideoRow(
    items: List<VideoItem>,
    rowIndex: Int,
    onRowFocused: (Int) -> Unit,
    onItemFocused: (VideoItem) -> Unit,
    itemFocusRequester: FocusRequester,
    rowFocusRequester: FocusRequester,
    onLoadMore: () -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Cells are keyed by detailUrl, which lets the row keep each cell's state when the list
        // changes. LazyRow requires these keys to be unique within the row.
        items(items.size, key = { items[it].detailUrl }) { idx: Int ->
            VideoRowItem(
                items,
                rowIndex,
                onRowFocused,
                onItemFocused,
                itemFocusRequester,
                rowFocusRequester,
                onLoadMore,
                idx
            )
        }
    }
}
