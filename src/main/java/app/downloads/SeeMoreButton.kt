/*
 * Draws the see-more RoundedButton at the end of a download row, in one of two modes. The modes
 * differ only in their composer.M keys and in the second KeyPressHandler argument, 2 or 4. Each
 * mode checks the flags, picks a FocusRequester, and builds a key handler cached through the
 * composer. It then chains both into a modifier and passes that modifier with onClick and the size
 * to RoundedButton.
 */
package app.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.tv.ui.KeyPressHandler
import app.tv.ui.RoundedButton

/**
 * index is used only for comparison with selectedIndex. width and height reach RoundedButton as
 * plain Floats.
 */
internal class SeeMoreButton(
    private val selectedIndex: Int?,
    private val index: Int,
    private val selectedFocusRequester: FocusRequester,
    private val onClick: () -> Unit,
    private val width: Float,
    private val height: Float,
    private val onKeyAction: () -> Unit,
    private val mode: Int
) : Function3<LazyItemScope, X.v_2, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: X.v_2, flags: Int) {
        when (mode) {
            0 -> {
                // Mask 17 tests the values 16 and 1. Flags 16 gives 16, so composer.s() decides.
                // Flags 0 or 17 give 0 or 17, and the button is always drawn.
                if (flags and 17 != 16 || !composer.s()) {
                    composer.M(-1285139112)
                    val rememberedRequester = composer.g()
                    var focusRequester: FocusRequester
                    // A new FocusRequester is made and handed to composer.C only when composer.g
                    // returns the X.u_2.a sentinel; otherwise the stored one is reused.
                    if (rememberedRequester == X.u_2.a) {
                        val createdRequester = FocusRequester()
                        composer.C(createdRequester)
                        focusRequester = createdRequester
                    } else {
                        focusRequester = rememberedRequester as FocusRequester
                    }
                    composer.B()
                    // Unlike the cards, there is no firstFocusRequester fallback. Only a
                    // selectedIndex equal to index swaps in selectedFocusRequester.
                    if (selectedIndex != null && selectedIndex == index) {
                        focusRequester = selectedFocusRequester
                    }
                    val modifier = Modifier.focusRequester(focusRequester)
                    composer.M(-1285120024)
                    val keyCallback = onKeyAction
                    // Only composer.L(keyCallback) and the sentinel decide whether the key handler
                    // is rebuilt. onClick goes to RoundedButton without caching.
                    val keyChanged = composer.L(keyCallback)
                    val rememberedKey = composer.g()
                    val onKey: Function1<*, *>
                    if (keyChanged || rememberedKey == X.u_2.a) {
                        val createdKey = KeyPressHandler(keyCallback, 2)
                        composer.C(createdKey)
                        onKey = createdKey
                    } else {
                        onKey = rememberedKey as Function1<*, *>
                    }
                    composer.B()
                    val modifier2 = G0.c_2.f(modifier, onKey)
                    RoundedButton(onClick, width, height, 0f, modifier2, composer, 3072)
                } else {
                    // This branch is taken when the masked flags equal 16 and composer.s() is
                    // true. RoundedButton is not called here.
                    composer.u()
                }
            }
            else -> {
                // Mode 1 repeats mode 0 step for step, so a change to one branch's logic needs the
                // same change here to keep the two modes alike.
                if (flags and 17 != 16 || !composer.s()) {
                    composer.M(-1480305986)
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
                    if (selectedIndex != null && selectedIndex == index) {
                        focusRequester = selectedFocusRequester
                    }
                    val modifier = Modifier.focusRequester(focusRequester)
                    composer.M(-1480286898)
                    val keyCallback = onKeyAction
                    val keyChanged = composer.L(keyCallback)
                    val rememberedKey = composer.g()
                    val onKey: Function1<*, *>
                    if (keyChanged || rememberedKey == X.u_2.a) {
                        val createdKey = KeyPressHandler(keyCallback, 4)
                        composer.C(createdKey)
                        onKey = createdKey
                    } else {
                        onKey = rememberedKey as Function1<*, *>
                    }
                    composer.B()
                    val modifier2 = G0.c_2.f(modifier, onKey)
                    RoundedButton(onClick, width, height, 0f, modifier2, composer, 3072)
                } else {
                    composer.u()
                }
            }
        }
    }
}
