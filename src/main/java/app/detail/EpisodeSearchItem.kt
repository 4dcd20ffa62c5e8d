/*
 * Draws the episode search bar from the current episodeSearchQuery in uiState, sending query edits
 * to the view model's updateEpisodeSearch and the bar's action to an EpisodeSearchAction over the
 * episode list, the scope and the first episode's requester. Both callbacks are read back through
 * composer.g and replaced through composer.C only when their inputs change or the value read is
 * X.u_2.a.
 */
package app.detail

import X.I0_2
import actions.EpisodeSearchAction
import ui.TvComponents

// Content of the episode search bar item in the episode list.
class EpisodeSearchItem(
    val viewModel: DetailViewModel,
    val searchFocusRequester: s0.C_2,
    val upFocusRequester: s0.C_2,
    val downFocusRequester: s0.C_2,
    val episodes: List<*>,
    val uiState: I0_2<*>,
    val firstEpisodeFocusRequester: s0.C_2
) : (y.d_2, X.v_2, Int) -> Unit {

    override fun invoke(scope: y.d_2, composer: X.v_2, changed: Int) {
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if (composer.L(scope)) 4 else 2
        }
        // Example: changed 16 with composer.L(scope) false gives flags 18, and 18 and 0x13 is 18,
        // so the item is skipped when composer.s() returns true.
        if ((flags and 0x13) == 18 && composer.s()) {
            composer.u()
        } else {
            val query = (uiState.value as DetailUiState).episodeSearchQuery
            composer.M(-1735394895)
            val viewModel = this.viewModel
            val viewModelChanged = composer.l(viewModel)
            var updateSearch = composer.g()
            val empty = X.u_2.a
            if (viewModelChanged || updateSearch === empty) {
                // A bound reference to updateEpisodeSearch, rebuilt whenever a different view
                // model is passed.
                updateSearch = viewModel::updateEpisodeSearch
                composer.C(updateSearch)
            }
            composer.B()
            val onQueryChange = updateSearch as (String) -> Unit
            composer.M(-1735383195)
            val episodes = this.episodes
            // The scope's changed bits (4) or a new episode list invalidate the remembered action.
            val actionChanged = ((flags and 0xe) == 4) or composer.l(episodes)
            var searchAction = composer.g()
            if (actionChanged || searchAction === empty) {
                searchAction = EpisodeSearchAction(episodes, scope, firstEpisodeFocusRequester, 5)
                composer.C(searchAction)
            }
            val onAction = searchAction as () -> Unit
            composer.B()
            // The search, up and down requesters are passed straight to the bar.
            TvComponents.EpisodeSearchBar(
                query,
                onQueryChange,
                null,
                null,
                searchFocusRequester,
                upFocusRequester,
                downFocusRequester,
                onAction,
                composer,
                24576
            )
        }
    }
}
