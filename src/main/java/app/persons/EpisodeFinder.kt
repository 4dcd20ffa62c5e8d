package app.persons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import app.movie.detail.CastScreen
import app.movie.detail.PersonListViewModel
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar
import app.tv.ui.theme.ScreenHorizontalPadding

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
    val uiState by viewModel.state.collectAsState()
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

/** A message centred in the space it is given. */
@Composable
fun MessageText(text: String, color: Color) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
            color = color,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
