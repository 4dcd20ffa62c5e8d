/*
 * Hosts the persons browser: it collects the list view model's state and keeps five focus
 * requesters across recompositions, then draws CastScreen inside SiteNavBar, handing on the tabs,
 * the tab callback, the requesters, the view model and the current state.
 */
package app.persons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewmodel.compose.viewModel
import app.movie.detail.CastScreen
import app.movie.detail.PersonListViewModel
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar

/** The persons browser ("Ngôi sao"): the list's view model and focus requesters around [CastScreen]. */
@Composable
fun EpisodeFinder(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedKey: String,
    onSelectTab: (String) -> Unit,
    onPersonClick: (String) -> Unit,
    viewModel: PersonListViewModel = viewModel(),
) {
    // The delegate reads the collected state on each recomposition, so every new PersonListUiState
    // redraws CastScreen.
    val uiState by viewModel.state.collectAsState()
    // Each requester is remembered so the same instance survives recomposition; CastScreen ties
    // them to the top bar, the role chips and the search field for focus moves.
    val topBarFocus = remember { FocusRequester() }
    val selectedItemFocus = remember { FocusRequester() }
    val actorChipFocus = remember { FocusRequester() }
    val directorChipFocus = remember { FocusRequester() }
    val searchFocus = remember { FocusRequester() }
    SiteNavBar(siteName, logoUrl, navTabs, selectedKey, onSelectTab) {
        CastScreen(
            siteName, logoUrl, navTabs, selectedKey, onSelectTab, topBarFocus, selectedItemFocus,
            actorChipFocus, viewModel, directorChipFocus, searchFocus, uiState, onPersonClick,
        )
    }
}
