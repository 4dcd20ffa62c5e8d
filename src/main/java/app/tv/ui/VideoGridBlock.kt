/*
 * Item content for a lazy list of video cards in the grid variant. Each index reads its item,
 * marks it selected when it equals selectedIndex, and keeps click and long-click handlers in
 * remembered slots. The selection focus requester is passed to the card only for that index.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.dto.VideoItem

class VideoGridBlock(
    val items: List<VideoItem>, val selectedIndex: Int, val selectedState: FocusRequester, val onClick: (VideoItem) -> Unit, val onLongClick: (VideoItem) -> Unit, val focusState: FocusRequester, val hoverState: FocusRequester, val onAction: () -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // When the index change bits are unset, composer.changed(index) sets them: 32 means
        // changed, 16 means unchanged.
        if ((changed and 0x30) == 0) {
            changed =
                changed or if (composer.changed(index)) 32 else 16
        }
        if ((changed and 145) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = items[index]
        // Example: with selectedIndex 3, only index 3 is selected. An index outside the list, such
        // as -1, selects no card.
        val isSelected = index == selectedIndex
        // Only the selected item gets the selection focus requester.
        val stableSelectedState = if (index == selectedIndex) selectedState else null
        composer.startReplaceableGroup(770806249)
        // The click action captures onClick and item, so it is rebuilt when either changes.
        val clickChanged = composer.changed(onClick) or composer.changedInstance(item)
        var click = composer.rememberedValue()
        if (clickChanged || click == Composer.Empty) {
            click = VideoClickAction(onClick, item, 1)
            composer.updateRememberedValue(click)
        }
        val stableOnClick = click as () -> Unit
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(770808086)
        // The 0x70 bits equal 32 when the index changed, which rebuilds IndexCallback because it
        // captures index.
        val longClickChanged = composer.changed(onLongClick) or ((changed and 0x70) == 32)
        var longClick = composer.rememberedValue()
        if (longClickChanged || longClick == Composer.Empty) {
            longClick = IndexCallback(index, 1, onLongClick)
            composer.updateRememberedValue(longClick)
        }
        val stableOnLongClick = longClick as () -> Unit
        composer.endReplaceableGroup()

        // This variant passes true and the selection requester. VideoItemsBlock passes false and
        // null instead.
        CardUiSupport.VideoCard(
            item,
            isSelected,
            stableOnClick,
            stableOnLongClick,
            true,
            focusState,
            hoverState,
            onAction,
            stableSelectedState,
            composer,
            VideoItem.`$stable` or 0x6000,
            0
        )
    }
}
