/*
 * Fills a lazy list with one entry per video item. F.Z_2 supplies keys over the list,
 * ListStableContentType supplies content types, and each entry renders through a RowItemContent
 * that receives every constructor value, wrapped by g0.e_2 under a fixed key.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.dto.VideoItem

class LazyRowContent(
    val items: List<VideoItem>,
    val title: String,
    val expanded: Boolean,
    val selectedState: FocusRequester,
    val focusState: FocusRequester,
    val scrollState: FocusRequester,
    val onItemClick: (VideoItem) -> Unit,
    val showHeader: Boolean,
    val showFooter: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val itemKey = X0.G_2(15)
        // count is items.size, so an empty list adds no entries, and the key and content type
        // lambdas are only called with indices below that size.
        lazyRow.items(
            count = items.size,
            key = F.Z_2(7, itemKey, items),
            contentType = ListStableContentType(items, 2),
            itemContent = g0.e_2(
                2039820996,
                RowItemContent(
                    items,
                    title,
                    expanded,
                    selectedState,
                    focusState,
                    scrollState,
                    onItemClick,
                    showHeader,
                    showFooter,
                ),
                true,
            ),
        )
    }
}
