/*
 * Fills a y.B_2 list scope with optional header items and then one item per episode. The three
 * flags decide which headers appear, always in the order back, search, sort. The search header
 * reads episodeSearchActive from the state holder each time this runs: when active it shows a
 * close item followed by the search field, and otherwise a single toggle. Later items receive the
 * flags and focus values of the items before them, so each can tell what sits above it.
 */
package app.detail

import app.meta.Episode
import app.meta.ServerGroup
import app.ui.ItemContentType

class ScreenContent(
    private val showBack: Boolean,
    private val showSearch: Boolean,
    private val showSort: Boolean,
    private val episodes: List<Episode>,
    private val viewModel: DetailViewModel,
    private val modifier: n0.r_2,
    private val uiState: X.I0_2,
    private val searchFocus: s0.C_2,
    private val fieldFocus: s0.C_2,
    private val fieldStartFocus: s0.C_2,
    private val fieldEndFocus: s0.C_2,
    private val listFocus: s0.C_2,
    private val sortFocus: s0.C_2,
    private val onEpisodeClick: Function2<*, *, *>,
    private val episodeGroup: ServerGroup
) : Function1<y.B_2, Unit> {
    override fun invoke(scope: y.B_2) {
        if (showBack) {
            // Each header has its own fixed string key, so the search toggle and the close item
            // count as different items when search opens or closes.
            y.B_2.c(
                scope,
                "back-to-servers",
                g0.e_2(-1952085491, ListItemContent(0, viewModel, modifier), true),
                2
            )
        }
        if (showSearch) {
            if ((uiState.getValue() as DetailUiState).episodeSearchActive) {
                // The close item comes before the field, so both sit ahead of the sort toggle and
                // the episodes.
                y.B_2.c(
                    scope,
                    "episode-search-close",
                    g0.e_2(982676731, SearchToggleItemContent(viewModel, searchFocus, modifier, showBack, 0), true),
                    2
                )

                y.B_2.c(
                    scope,
                    "episode-search-field",
                    g0.e_2(
                        1739770084,
                        EpisodeSearchItem(viewModel, fieldFocus, fieldStartFocus, fieldEndFocus, episodes, uiState, listFocus),
                        true
                    ),
                    2
                )
            } else {
                y.B_2.c(
                    scope,
                    "episode-search",
                    g0.e_2(556561746, SearchToggleItemContent(viewModel, searchFocus, modifier, showBack, 1), true),
                    2
                )
            }
        }
        if (showSort) {
            y.B_2.c(
                scope,
                "episode-sort",
                g0.e_2(
                    -6549355,
                    EpisodeSortToggleItem(viewModel, sortFocus, showSearch, searchFocus, modifier, showBack, uiState),
                    true
                ),
                2
            )
        }
        // The episode items always follow every header and are counted from episodes as passed in.
        // episodeGroup is only handed on to EpisodeListContent.
        val keyOf = X0.G_2(18)
        scope.a(
            episodes.size,
            F.Z_2(10, keyOf, episodes),
            ItemContentType(episodes, 5),
            g0.e_2(
                2039820996,
                EpisodeListContent(
                    episodes,
                    viewModel,
                    listFocus,
                    showSort,
                    showSearch,
                    searchFocus,
                    modifier,
                    showBack,
                    onEpisodeClick,
                    episodeGroup
                ),
                true
            )
        )
    }
}
