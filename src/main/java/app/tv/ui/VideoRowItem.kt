/*
 * Builds the content for one grid entry. A click handler is made from the selection flag, item
 * list, onClick and style, then cached in the composer slot. That handler is passed with index and
 * columnCount to VideoItemClickAction.
 */
package app.tv.ui

import X.I0_2
import X.u_2
import X.v_2
import com.velbevo.tvbox.data.dto.VideoItem
import z.l_2

class VideoRowItem(
    @JvmField val isSelected: Boolean,
    @JvmField val index: Int,
    @JvmField val columnCount: Int,
    @JvmField val items: List<VideoItem>,
    @JvmField val onClick: () -> Unit,
    @JvmField val style: I0_2,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        receiver as l_2
        val composer = composerArg as v_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) != 16 || !composer.s()) {
            composer.M(-726745467)
            val selected = isSelected
            val videoItems = items
            val clickHandler = onClick
            // The non-short-circuit or runs all three checks every time, even when an earlier
            // input has already changed.
            val invalid = composer.d(selected) or composer.l(videoItems) or composer.L(clickHandler)
            val cached = composer.g()
            // Recreate the click handler only when its inputs changed
            val handler = if (invalid || cached === u_2.a) {
                VideoRowItemOnClick(selected, videoItems, clickHandler, style, 0).also { composer.C(it) }
            } else cached
            composer.B()
            // Passes isSelected from the field, which is the same value read into selected above.
            VideoItemClickAction(isSelected, index, columnCount, handler as () -> Unit, null, composer, 0)
        } else {
            composer.u()
        }
        return Unit
    }
}
