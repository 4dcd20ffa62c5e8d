/*
 * Item content for a lazy list of video cards without a selection focus requester. Each index
 * reads its item, marks it selected when it equals selectedIndex, and keeps click and long-click
 * handlers in remembered slots, rebuilding them only when their captured inputs change.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.velbevo.tvbox.data.dto.VideoItem

class VideoItemsBlock(
    val items: List<VideoItem>, val selectedIndex: Int, val onClick: (VideoItem) -> Unit, val onLongClick: (VideoItem) -> Unit, val stableFocusState: FocusRequester, val trailingState: FocusRequester, val onAction: () -> Unit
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
        // The card is reused only when the masked bits show the index unchanged and the composer
        // is skipping.
        if ((changed and 145) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = items[index]
        val isSelected = index == selectedIndex
        composer.startReplaceableGroup(1202307000)
        // The click action captures onClick and item, so it is rebuilt when either changes.
        val clickChanged = composer.changed(onClick) or composer.changedInstance(item)
        var click = composer.rememberedValue()
        if (clickChanged || click == Composer.Empty) {
            click = VideoClickAction(onClick, item, 0)
            composer.updateRememberedValue(click)
        }
        val stableOnClick = click as () -> Unit
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1202308837)
        // The 0x70 bits equal 32 when the index changed, which rebuilds IndexCallback because it
        // captures index.
        val longClickChanged = composer.changed(onLongClick) or ((changed and 0x70) == 32)
        var longClick = composer.rememberedValue()
        if (longClickChanged || longClick == Composer.Empty) {
            longClick = IndexCallback(index, 0, onLongClick)
            composer.updateRememberedValue(longClick)
        }
        val stableOnLongClick = longClick as () -> Unit
        composer.endReplaceableGroup()
        // This call passes false and a null selection requester, and differs from the grid block
        // in its last flag, 272.
        CardUiSupport.VideoCard(
            item,
            isSelected,
            stableOnClick,
            stableOnLongClick,
            false,
            stableFocusState,
            trailingState,
            onAction,
            null,
            composer,
            VideoItem.`$stable`,
            272
        )
    }
}
