/*
 * Adapts a list of videos into lazy list content. The instance is itself the content lambda, so it
 * can be passed where a LazyListScope block is expected. Its invoke adds one entry per video,
 * keyed by PlaybackStateTask over the list with 3, and passes every stored callback and focus
 * requester unchanged to ItemRowContent.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.dto.VideoItem

class CardRowBuilder(
    val items: List<VideoItem>,
    val selectedIndex: Int,
    val firstFocus: FocusRequester?,
    val onItemClick: (VideoItem) -> Unit,
    val onItemFocus: (VideoItem) -> Unit,
    val leftFocus: FocusRequester?,
    val rightFocus: FocusRequester,
    val onLongPress: () -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.size,
            key = PlaybackStateTask(items, 3),
            itemContent = ItemRowContent(items, selectedIndex, firstFocus, onItemClick, onItemFocus, leftFocus, rightFocus, onLongPress)
        )
    }
}
