/*
 * Draws the episode sort chip: its label follows episodeSortAsc in the current uiState, a click
 * calls the view model's toggleEpisodeSort, and its focus wiring follows the isAscending and
 * isLandscape values given at construction. The click handler and the SearchFocusProperties are
 * read back through composer.g and replaced through composer.C only when their inputs change or
 * the value read is X.u_2.a.
 */
package app.detail

import X.I0_2
import ui.TvComponents

// Content of the episode sort chip item in the episode list.
class EpisodeSortToggleItem(
    val viewModel: DetailViewModel,
    val sortChipFocusRequester: s0.C_2,
    val isAscending: Boolean,
    val firstEpisodeFocusRequester: s0.C_2,
    val modifier: n0.r_2,
    val isLandscape: Boolean,
    val uiState: I0_2<*>
) : (y.d_2, X.v_2, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: X.v_2, changed: Int) {
        // Example: changed 16 gives 16 and 0x11 = 16, so the chip is skipped when composer.s()
        // returns true; changed 0 or 17 always draws it.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.u()
        } else {
            val label = if ((uiState.value as DetailUiState).episodeSortAsc) "Sắp xếp: Tập 1 → cuối"
                else "Sắp xếp: Tập cuối → 1"
            composer.M(-1735318225)
            val viewModel = this.viewModel
            val viewModelChanged = composer.l(viewModel)
            var toggleSort = composer.g()
            val empty = X.u_2.a
            if (viewModelChanged || toggleSort === empty) {
                toggleSort = viewModel::toggleEpisodeSort
                composer.C(toggleSort)
            }
            composer.B()
            val onClick = toggleSort as () -> Unit
            val base: n0.r_2 = n0.q_2.c
            val chipModifier = s0.e_2.k(base, sortChipFocusRequester)
            val isAscending = this.isAscending
            // When not ascending, the chip also carries the first episode's focus requester.
            val fullModifier = chipModifier
                .l(if (!isAscending) s0.e_2.k(base, firstEpisodeFocusRequester) else base)
                .l(modifier)
            composer.M(-1735296325)
            val isLandscape = this.isLandscape
            // The focus properties depend only on these two flags, so a change in either rebuilds
            // them.
            val focusChanged = composer.d(isLandscape) or composer.d(isAscending)
            var focusProperties = composer.g()
            if (focusChanged || focusProperties === empty) {
                focusProperties = SearchFocusProperties(isLandscape, isAscending)
                composer.C(focusProperties)
            }
            val focusAction = focusProperties as (s0.u_2) -> Unit
            composer.B()
            // The chip is always shown as not selected, whatever the sort order.
            TvComponents.ActionChip(
                label,
                false,
                onClick,
                s0.e_2.i(fullModifier, focusAction),
                false,
                null,
                composer,
                48,
                48
            )
        }
    }
}
