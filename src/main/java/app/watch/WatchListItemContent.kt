/*
 * Renders one video card per list entry as a composable lambda. variant 0 takes a WatchLaterEntry
 * and shows no progress, while any other value takes a WatchEntry and passes its progress
 * fraction. Both branches compute dirty bits from the changed flags and skip recomposition when
 * nothing changed. Both also remember a click action keyed on onClick and the entry, then call
 * videoCard with the fixed width and height.
 */
package app.watch

import app.actions.ActionLambda
import app.modifier.Modifier
import app.runtime.Composer
import app.runtime.ComposerEmpty
import app.unit.Dp
import app.tv.ui.WatchEntryClickAction
import app.widgets.videoCard
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry

class WatchListItemContent(
    val onClick: Function1<Any?, Unit>,
    val cardWidth: Float,
    val cardHeight: Float,
    val variant: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (variant) {
            0 -> {
                // The four arguments arrive untyped as the entry, the focus modifier, the composer
                // and the changed flags, and are cast here.
                val entry = o as WatchLaterEntry
                val focusModifier = o1 as Modifier
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                // Bits 1–3 describe the entry: when the caller leaves them unset, the composer is
                // asked, giving 4 for changed and 2 for unchanged. Bits 4–6 describe the modifier
                // in the same way with 32 and 16.
                var dirty = if ((changedFlags and 6) == 0) {
                    (if (composer.changed(entry)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(focusModifier)) 32 else 16)
                }
                // skip when neither argument changed
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    // The mask also requires bit 7 from changedFlags and bit 0 clear. For example,
                    // changedFlags 128 with both arguments unchanged gives 130|16 = 146 and skips.
                    // A changed entry gives 148, which masks to 144, so the card recomposes.
                    composer.skipToGroupEnd()
                } else {
                    // The entry's thumb serves as both thumb and poster.
                    val item = VideoItem(
                        entry.videoId,
                        entry.title,
                        videoSlug = entry.videoSlug,
                        thumb = entry.thumb,
                        poster = entry.thumb,
                    )
                    composer.startReplaceGroup(1650458888)
                    // Bits 1–3 equal to 4 mean the entry changed, so the click action is rebuilt
                    // when either onClick or the entry changes. Otherwise the remembered one is
                    // reused.
                    val invalid = composer.changed(onClick) or ((dirty and 0xe) == 4)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === ComposerEmpty.VALUE) {
                        remembered = ActionLambda(16, onClick, entry)
                        composer.updateRememberedValue(remembered)
                    }
                    val clickAction = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // Shifting by 3 moves the modifier's bits 4–6 to bits 7–9, the slot of
                    // videoCard's third argument. For example, 32 (changed) becomes 256.
                    videoCard(
                        item, clickAction, focusModifier, null, null, false, Dp(cardWidth), Dp(cardHeight), 0f, true,
                        composer, ((dirty shl 3) and 0x380) or 0x36000000, 56,
                    )
                }
                return Unit
            }
            else -> {
                val entry = o as WatchEntry
                val focusModifier = o1 as Modifier
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                var dirty = if ((changedFlags and 6) == 0) {
                    (if (composer.changed(entry)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(focusModifier)) 32 else 16)
                }
                // skip when neither argument changed
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = VideoItem(
                        entry.videoId,
                        entry.title,
                        videoSlug = entry.videoSlug,
                        thumb = entry.thumb,
                        poster = entry.thumb,
                    )
                    // Only this branch passes a progress value to videoCard; the WatchLaterEntry
                    // branch passes null.
                    val progressFraction = entry.progressFraction
                    composer.startReplaceGroup(1650376482)
                    val invalid = composer.changed(onClick) or ((dirty and 0xe) == 4)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === ComposerEmpty.VALUE) {
                        // Keyed the same way as the other branch, but built as a
                        // WatchEntryClickAction over the WatchEntry.
                        remembered = WatchEntryClickAction(onClick, entry, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val clickAction = remembered as () -> Unit
                    composer.endReplaceGroup()
                    videoCard(
                        item, clickAction, focusModifier, progressFraction, null, false, Dp(cardWidth), Dp(cardHeight), 0f,
                        true, composer, ((dirty shl 3) and 0x380) or 0x36000000, 48,
                    )
                }
                return Unit
            }
        }
    }
}
