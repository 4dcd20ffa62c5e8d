/*
 * Item content for a lazy list of episode chips. For each index it reads the episode, marks it
 * selected when its tag is in selectedTags, builds a label with an optional check mark, and keeps
 * a toggle handler tied to selected, onToggle and the episode. The first item also keeps its own
 * FocusRequester and runs an effect built from it.
 */
package app.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import model.Episode

class SelectableItemsBlock(val items: List<Episode>, val selectedTags: Set<String>, val onToggle: (String) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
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
        // The item is reused only when the masked bits show the index unchanged and the composer
        // is skipping.
        if ((changed and 145) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val episode = items[index]
        val tag = episode.tag
        // This is an exact tag match, so episodes sharing a tag all show as selected together.
        val selected = selectedTags.contains(tag)
        // When selected, " ✓" is appended to the text built from label and tag.
        val displayName = android.support.v4.media.session.h_2.p(episode.label, episode.tag) + (if (selected) " ✓" else "")
        composer.startReplaceableGroup(1702258736)
        // The toggle captures selected, onToggle and episode, so it is rebuilt when any of them
        // changes.
        val toggleChanged = composer.changed(selected) or composer.changed(onToggle) or composer.changed(episode)
        var toggle = composer.rememberedValue()
        if (toggleChanged || toggle == Composer.Empty) {
            toggle = SelectableItemsHandler(selected, onToggle, episode)
            composer.updateRememberedValue(toggle)
        }
        val stableOnToggle = toggle as () -> Unit
        composer.endReplaceableGroup()
        // This group wraps the index-0 branch, so the group structure stays balanced whether or
        // not that branch runs.
        composer.startReplaceableGroup(1702261536)
        var itemModifier: Modifier = Modifier
        if (index == 0) {
            composer.startReplaceableGroup(1702263491)
            var requester = composer.rememberedValue()
            // The requester is created once for this slot and kept across recompositions.
            if (requester == Composer.Empty) {
                requester = FocusRequester()
                composer.updateRememberedValue(requester)
            }
            val firstItemFocusRequester = requester as FocusRequester
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1299722170)
            val requesterChanged = composer.changed(firstItemFocusRequester)
            var effect = composer.rememberedValue()
            // The effect lambda is rebuilt only when the requester instance changes.
            if (requesterChanged || effect == Composer.Empty) {
                effect = FocusModifiers(firstItemFocusRequester, null)
                composer.updateRememberedValue(effect)
            }
            val lambda = effect as Function2<*, *, *>
            composer.endReplaceableGroup()
            // Moves focus to the first item once it is composed.
            X.e0_2.d(lambda, composer, Unit)
            itemModifier = itemModifier.focusRequester(firstItemFocusRequester)
        }
        composer.endReplaceableGroup()
        CardUiSupport.SelectableChip(
            displayName,
            selected,
            stableOnToggle,
            itemModifier,
            false,
            null,
            composer,
            0,
            48
        )
    }

}
