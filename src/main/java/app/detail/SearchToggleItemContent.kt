/*
 * Three content lambdas sharing one class. Mode 0 passes a close chip and mode 1 a search chip to
 * ActionChip, both acting through toggleEpisodeSearch on the DetailViewModel. Mode 2 passes
 * NavTabItem an action built from the episode list. The view-model constructor leaves mode to the
 * caller, while the list constructor fixes mode 2, and the Any fields are cast back according to
 * mode. Each cached object is rebuilt only when its inputs report a change or its slot still holds
 * the X.u_2.a sentinel.
 */
package app.detail

import X.I0_2
import X.v_2
import app.tv.ui.ActionChip
import app.tv.ui.ItemCountAction
import app.tv.ui.NavTabItem
import app.ui.compose.ViewModelActionRef
import s0.C_2
import s0.e_2

class SearchToggleItemContent private constructor(
    private val mode: Int,
    private val controller: Any?,
    private val modifier: Any?,
    private val episodeState: Any?,
    private val expanded: Boolean
) : Function3<Any?, v_2, Int, Unit> {
    constructor(
        controller: DetailViewModel,
        modifier: C_2,
        episodeState: n0.r_2,
        expanded: Boolean,
        mode: Int
    ) : this(mode, controller, modifier, episodeState, expanded)

    constructor(
        expanded: Boolean,
        episodes: List<*>,
        onSelect: () -> Unit,
        episodeState: I0_2<*>
    ) : this(2, episodes, onSelect, episodeState, expanded)

    override fun invoke(scope: Any?, composer: v_2, changed: Int) {
        when (this.mode) {
            0 -> {
                // Returns after composer.u() only when changed's bits 1 and 16 come to exactly 16
                // and composer.s() is true; changed 17 gives 17 and never returns here.
                if ((changed and 0x11) == 16 && composer.s()) {
                    composer.u()
                    return
                }
                composer.M(-1735423215)
                val detailViewModel = this.controller as DetailViewModel
                var changedFlags = composer.l(detailViewModel)
                var slotValue = composer.g()
                val empty = X.u_2.a
                // The ref is rebuilt when composer.l reports the view model changed or the slot
                // holds the sentinel; its trailing argument 6 differs from mode 1's 7.
                if (changedFlags || slotValue == empty) {
                    slotValue = ViewModelActionRef(
                        0,
                        detailViewModel,
                        DetailViewModel::class.java,
                        "toggleEpisodeSearch",
                        "toggleEpisodeSearch()V",
                        0,
                        6
                    )
                    composer.C(slotValue)
                }
                val toggleSearch = slotValue as () -> Unit
                composer.B()
                // e_2.k joins the companion with the C_2 held in modifier, then .l adds the n0.r_2
                // held in episodeState.
                val chipModifier = e_2.k(n0.q_2.c, modifier as C_2).l(episodeState as n0.r_2)
                composer.M(-1735411887)
                // The focus block depends only on expanded; the new FocusBlockLambda calls
                // a(C_2.c) on its u_2 while expanded is false.
                changedFlags = composer.d(expanded)
                slotValue = composer.g()
                if (changedFlags || slotValue == empty) {
                    slotValue = FocusBlockLambda(expanded, 0)
                    composer.C(slotValue)
                }
                val focusBlock = slotValue as (s0.u_2) -> Unit
                composer.B()

                // The cached toggle is the chip's action, and e_2.i merges the focus block into
                // its modifier.
                ActionChip(
                    "\u2715 Đóng",
                    false,
                    toggleSearch,
                    e_2.i(chipModifier, focusBlock),
                    false,
                    null,
                    composer,
                    54,
                    48
                )
            }
            // Mirrors mode 0 step for step. Only the group keys, the label, the ref's trailing 7
            // and FocusBlockLambda's mode 1 differ, so keep the shared steps in step.
            1 -> {
                if ((changed and 0x11) == 16 && composer.s()) {
                    composer.u()
                    return
                }
                composer.M(-1735359151)
                val detailViewModel = controller as DetailViewModel
                var changedFlags = composer.l(detailViewModel)
                var slotValue = composer.g()
                val empty = X.u_2.a
                if (changedFlags || slotValue == empty) {
                    slotValue = ViewModelActionRef(
                        0,
                        detailViewModel,
                        DetailViewModel::class.java,
                        "toggleEpisodeSearch",
                        "toggleEpisodeSearch()V",
                        0,
                        7
                    )
                    composer.C(slotValue)
                }
                val toggleSearch = slotValue as () -> Unit
                composer.B()
                val chipModifier = e_2.k(n0.q_2.c, modifier as C_2).l(episodeState as n0.r_2)
                composer.M(-1735347823)
                changedFlags = composer.d(expanded)
                slotValue = composer.g()
                if (changedFlags || slotValue == empty) {
                    slotValue = FocusBlockLambda(expanded, 1)
                    composer.C(slotValue)
                }
                val focusBlock = slotValue as (s0.u_2) -> Unit
                composer.B()

                ActionChip(
                    "Tìm tập",
                    false,
                    toggleSearch,
                    e_2.i(chipModifier, focusBlock),
                    false,
                    null,
                    composer,
                    54,
                    48
                )
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.s()) {
                    composer.u()
                    return
                }
                // All three checks always run, because Kotlin's or on Booleans does not
                // short-circuit, and any one of them rebuilds the action. episodeState is not
                // checked, so a new state object alone does not rebuild it.
                composer.M(477132945)
                var changedFlags = composer.d(expanded)
                // In this mode controller holds the episode list and modifier holds the onSelect
                // lambda, as placed by the list constructor.
                val list = controller as List<*>
                changedFlags = changedFlags or composer.l(list)
                val onSelect = modifier as () -> Unit
                changedFlags = changedFlags or composer.L(onSelect)
                var slotValue = composer.g()
                if (changedFlags || slotValue == X.u_2.a) {
                    slotValue = ItemCountAction(expanded, list, onSelect, episodeState as I0_2<*>, 1)
                    composer.C(slotValue)
                }
                val action = slotValue as () -> Unit
                composer.B()
                // NavTabItem receives the cached ItemCountAction, not onSelect directly, together
                // with expanded.
                NavTabItem(0, action, composer, null, expanded)
            }
        }
    }
}
