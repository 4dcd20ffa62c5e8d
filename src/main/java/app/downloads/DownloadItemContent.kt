/*
 * Renders one download entry of a lazy row as a VideoCard, called per index with the item scope,
 * the composer and a flags word. It first folds change bits for the scope and the index into the
 * flags, then either draws the card or calls composer.u. Drawing picks a FocusRequester, builds a
 * VideoItem and a status subtitle from the entry, and then builds focus, key and click callbacks.
 * Each callback is reused from the composer unless composer.L reports true for its inputs or the
 * stored value is the X.u_2.a sentinel, and all three are chained into the card's modifier.
 */
package app.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import app.cache.DownloadEntry
import app.tv.ui.KeyPressHandler
import app.tv.ui.VideoCard
import com.google.android.gms.internal.measurement.S_2
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * Each instance serves a whole row, and invoke indexes items directly with the index argument. The
 * row's item count must therefore not exceed items.size.
 */
internal class DownloadItemContent(
    private val items: List<DownloadEntry>,
    private val selectedIndex: Int?,
    private val selectedFocusRequester: FocusRequester,
    private val firstFocusRequester: FocusRequester,
    private val onItemFocused: (DownloadEntry) -> Unit,
    private val onKeyAction: () -> Unit,
    private val onItemClick: (DownloadEntry) -> Unit,
    private val itemWidth: Float,
    private val itemHeight: Float
) : Function4<LazyItemScope, Int, X.v_2, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: X.v_2, flags: Int) {
        var bits = flags
        // The bits under mask 6 describe the scope. When the caller left them clear, 4 is set if
        // composer.L(lazyItemScope) is true and 2 is set otherwise.
        if (bits and 6 == 0) {
            bits = bits or if (composer.L(lazyItemScope)) 4 else 2
        }
        // The bits under mask 0x30 do the same for index, using 32 or 16. Testing flags here
        // instead of bits gives the same result, because the step above only touches mask 6.
        if (flags and 0x30 == 0) {
            bits = bits or if (composer.i(index)) 32 else 16
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if (bits and 147 != 146 || !composer.s()) {
            val entry = items[index]
            composer.M(-1285209256)
            // A fresh FocusRequester is created and passed to composer.C only when composer.g
            // returns the X.u_2.a sentinel; otherwise the stored one is cast and reused. Every
            // composer.M here is closed by a composer.B before the next one opens.
            val rememberedRequester = composer.g()
            var focusRequester: FocusRequester
            if (rememberedRequester == X.u_2.a) {
                val createdRequester = FocusRequester()
                composer.C(createdRequester)
                focusRequester = createdRequester
            } else {
                focusRequester = rememberedRequester as FocusRequester
            }
            composer.B()
            // A matching selectedIndex wins over index 0. With selectedIndex 0, the first card
            // takes selectedFocusRequester, not firstFocusRequester. Every other card keeps its
            // own stored requester.
            if (selectedIndex != null && selectedIndex == index) {
                focusRequester = selectedFocusRequester
            } else if (index == 0) {
                focusRequester = firstFocusRequester
            }
            // thumb fills both thumbUrl and posterUrl, so the two URLs are always identical.
            val video = VideoItem(
                id = entry.id,
                title = entry.title,
                slug = entry.videoSlug,
                thumbUrl = entry.thumb,
                posterUrl = entry.thumb
            )
            var subtitle = android.support.v4.media.session.h_2.p(entry.episodeName, entry.episodeSlug)
            // Any status outside these four leaves the subtitle unchanged. For example,
            // downloading with progressPercent 42 appends " 42%", and paused appends a pause sign
            // before the same percent.
            when (entry.status) {
                "downloading" -> subtitle = subtitle + " " + entry.progressPercent + "%"
                "completed" -> subtitle = S_2.n(subtitle, " \u2713")
                "paused" -> subtitle = subtitle + " \u23f8 " + entry.progressPercent + "%"
                "error" -> subtitle = S_2.n(subtitle, " \u2717")
            }
            // The modifier chain runs in order: first the focus requester, then the focus
            // callback, then the key handler.
            val modifier = Modifier.focusRequester(focusRequester)
            composer.M(-1285162368)
            val focusCallback = onItemFocused
            // This uses or rather than ||, so composer.L runs on both the callback and the entry
            // on every pass.
            val focusChanged = composer.L(focusCallback) or composer.L(entry)
            val rememberedFocus = composer.g()
            val onFocus: Function1<*, *>
            if (focusChanged || rememberedFocus == X.u_2.a) {
                val createdFocus = A.e_2(18, focusCallback, entry)
                composer.C(createdFocus)
                onFocus = createdFocus
            } else {
                onFocus = rememberedFocus as Function1<*, *>
            }
            composer.B()
            val modifier2 = s0.e_2.u(modifier, onFocus)
            composer.M(-1285155576)
            val keyCallback = onKeyAction
            val keyChanged = composer.L(keyCallback)
            val rememberedKey = composer.g()
            val onKey: Function1<*, *>
            if (keyChanged || rememberedKey == X.u_2.a) {
                val createdKey = KeyPressHandler(keyCallback, 1)
                composer.C(createdKey)
                onKey = createdKey
            } else {
                onKey = rememberedKey as Function1<*, *>
            }
            composer.B()
            val modifier3 = G0.c_2.f(modifier2, onKey)
            composer.M(-1285191182)
            val clickCallback = onItemClick
            // The click lambda follows the same rule as the focus callback. It is rebuilt through
            // A.A0_2 when either composer.L call returns true or the sentinel is found, and reused
            // otherwise.
            val clickChanged = composer.L(clickCallback) or composer.L(entry)
            val rememberedClick = composer.g()
            val onClick: Function0<*>
            if (clickChanged || rememberedClick == X.u_2.a) {
                val createdClick = A.A0_2(14, clickCallback, entry)
                composer.C(createdClick)
                onClick = createdClick
            } else {
                onClick = rememberedClick as Function0<*>
            }
            composer.B()
            // The Float fields itemWidth and itemHeight are wrapped in Dp here. The computed
            // subtitle is passed alongside the VideoItem and the click lambda.
            VideoCard(
                video,
                onClick,
                modifier3,
                null,
                subtitle,
                false,
                Dp(itemWidth),
                Dp(itemHeight),
                0f,
                true,
                composer,
                905969664,
                40
            )
        } else {
            // This branch is reached only when the masked bits equal 146 and composer.s() is true.
            // VideoCard is not called here.
            composer.u()
        }
    }
}
