/*
 * Supplies lazy list content for a titled row of videos. The instance is itself the content
 * lambda, and invoke adds one entry per video, keyed by PlaybackStateTask over the list with 4. It
 * passes the title, spacing, padding, focus requesters and callbacks unchanged to WatchEntryItem.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.velbevo.tvbox.data.dto.VideoItem

class CardRowContent(
    val items: List<VideoItem>,
    val initialIndex: Int?,
    val leftFocus: FocusRequester,
    val rightFocus: FocusRequester,
    val onItemClick: (VideoItem) -> Unit,
    val onItemFocus: (VideoItem, Int) -> Unit,
    val title: String,
    val firstFocus: FocusRequester?,
    val onLongPress: () -> Unit,
    val onSelect: (VideoItem) -> Unit,
    val spacing: Dp,
    val contentPadding: Dp
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // An empty list adds no entries.
        scope.items(
            count = items.size,
            key = PlaybackStateTask(items, 4),
            itemContent = WatchEntryItem(items, initialIndex, leftFocus, rightFocus, onItemClick, onItemFocus, title, firstFocus, onLongPress, onSelect, spacing, contentPadding)
        )
    }
}
